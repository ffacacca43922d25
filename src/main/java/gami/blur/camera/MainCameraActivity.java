/*
 * Shows, in a grid, the files in the saved-images folder on external storage. onCreate collects
 * the file paths with GetImages, sets up the shared ImageLoader and the display options, and hands
 * the path list to an ImageGridAdapter. It also publishes the grid through the static
 * DisplayImage.gridView, and it gives the item-click and back-button listeners this activity.
 */
package gami.blur.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import app.blur.BackClickListener;
import app.blur.GalleryItemClickListener;
import app.blur.ImageGridAdapter;

import java.io.File;
import java.util.ArrayList;

public class MainCameraActivity extends Activity{
	public String folderName;
	/**
	 * This static field keeps the most recent folder listing, which any instance can read.
	 */
	public static File[] gelleryList;
	public ImageView backButton;
	public TextView textView2;
	public ArrayList<String> imagePathList;
	public DisplayImageOptions options;
	
	/**
	 * The list is created here so that GetImages can append to it.
	 */
	public MainCameraActivity()
	{
		imagePathList = new ArrayList<String>();
	}

	/**
	 * Configures the ImageLoader singleton: thread priority 3, one cached size per image in
	 * memory, disk-cache names from MD5 hashes, and last-in-first-out loading so that the most
	 * recently requested images load first.
	 */
	public static void initImageLoader (Context context){
		ImageLoader imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		builder.threadPriority(3);
		builder.denyCacheImageMultipleSizesInMemory();
		builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		builder.tasksProcessingOrder(QueueProcessingType.LIFO);
		imageLoader.init(builder.build());
	}
	/**
	 * The folder name comes from the saveimagename string. A missing folder, or a null listing
	 * after an I/O error, leaves the list empty. Every entry, including any subfolders, is
	 * appended in the order listFiles returns them, so calling this again adds duplicates.
	 */
	public void GetImages()
	{
		File imageStorageDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.saveimagename));
		if ( imageStorageDir.isDirectory() )
		{
			gelleryList = imageStorageDir.listFiles();
	
			if ( gelleryList != null )
				for ( File i: gelleryList )
					imagePathList.add(i.getAbsolutePath());	
		}
	}
	
	
 @Override
public void onResume() {
		super.onResume();
		
	}


@Override
public void onBackPressed() {
	
	super.onBackPressed();
	finish();
	
}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.blurcam_activity_gallery_grid);

		GetImages();
		
		folderName =getResources().getString(R.string.app_name);
		TextView title = findViewById(R.id.textView11_MyImage);

		initImageLoader(getApplicationContext());
		
		textView2 = findViewById(R.id.textView2_MyImages);
		textView2.setVisibility(View.GONE);
		
		// Images are cached in memory and on disk, and they are decoded as RGB_565, which takes 2
		// bytes per pixel instead of the 4 that ARGB_8888 takes.
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.showImageOnFail(0);
		optionsBuilder.showImageOnLoading(Color.GREEN);
		optionsBuilder.showImageForEmptyUri(Color.BLACK);
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		
		
		options = optionsBuilder.build();
		
		GridView gridView = findViewById(R.id.gridView1_gellery);
		ImageGridAdapter adapter =new ImageGridAdapter(MainCameraActivity.this, imagePathList);
		gridView.setAdapter(adapter);	
		// The grid is stored in a static field so that code outside this activity can reach it.
		DisplayImage.gridView =gridView;
		
		gridView.setOnItemClickListener(new GalleryItemClickListener(MainCameraActivity.this));
	
		backButton = findViewById(R.id.All_app_back_main);
		backButton.setOnClickListener(new BackClickListener(MainCameraActivity.this));
		
	}

}
