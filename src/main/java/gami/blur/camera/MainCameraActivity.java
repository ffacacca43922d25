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

import c.e.a.b.a.b_2;
import c.e.a.b.c_2;
import c.e.a.b.d_2;
import c.e.a.b.f_2;

import app.blur.BackClickListener;
import app.blur.GalleryItemClickListener;
import app.blur.ImageGridAdapter;

import java.io.File;
import java.util.ArrayList;

public class MainCameraActivity extends Activity{
	public String folderName;
	/**
	 * Static, so it keeps the last directory listing across instances.
	 */
	public static File[] gelleryList;
	public ImageView backButton;
	public TextView textView2;
	public ArrayList<String> imagePathList;
	public c_2 options;
	
	public MainCameraActivity()
	{
		imagePathList = new ArrayList<String>();
	}

	public static void initImageLoader (Context context){
		// Called on every onCreate with the application context.
		d_2 u = d_2.a();
		f_2.a_2 builder = new f_2.a_2(context);
		builder.a(3);
		builder.b();
		builder.a(new c.e.a.a.a.b.c_2());
		builder.a(b_2.LIFO);
		u.a(builder.a());
	}
	/**
	 * Appends every file in the folder, with no filter by type. A missing folder or a null listing
	 * leaves the list unchanged.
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

		// Fills imagePathList before the adapter is built with it.
		GetImages();
		
		folderName =getResources().getString(R.string.app_name);
		TextView title =(TextView) findViewById(R.id.textView11_MyImage);

		initImageLoader(getApplicationContext());
		
		textView2 = (TextView) findViewById(R.id.textView2_MyImages);
		textView2.setVisibility(View.GONE);
		
		c_2.a_2 b2 = new c_2.a_2();
		b2.c(0);
		b2.a(Color.GREEN);
		b2.b(Color.BLACK);
		b2.a(true);
		b2.b(true);
		b2.a(Bitmap.Config.RGB_565);
		
		
		options = b2.a();
		
		GridView gridView = (GridView) findViewById(R.id.gridView1_gellery);
		ImageGridAdapter adapter =new ImageGridAdapter(MainCameraActivity.this, imagePathList);
		gridView.setAdapter(adapter);	
		// Exposes this grid through a static field, which is replaced on each onCreate.
		DisplayImage.gridView =gridView;
		
		gridView.setOnItemClickListener(new GalleryItemClickListener(MainCameraActivity.this));
	
		backButton =(ImageView)findViewById(R.id.All_app_back_main);
		backButton.setOnClickListener(new BackClickListener(MainCameraActivity.this));
		
	}

}
