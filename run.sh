#!/usr/bin/env bash
# ./run.sh test  builds the app and runs every test.
# ./run.sh start starts the app under Robolectric, its Android host, and leaves a PNG of each screen
#                it shows in target/screens/.
# Both install Debian's aapt, android-framework-res and glslang-tools first when they are missing.
set -euo pipefail
cd "$(dirname "$0")"
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v glslangValidator >/dev/null || need+=(glslang-tools)
if [ ${#need[@]} -gt 0 ]; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -qq && apt-get install -y -qq "${need[@]}"
fi
case "${1:-test}" in
    test) mvn -B test ;;
    start) mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false && ls target/screens/*.png ;;
    *) echo "usage: $0 [test|start]" >&2; exit 2 ;;
esac
