#!/bin/sh
# Unpacks the AARs that Maven fetched, puts their classes into the class output, and has Debian's aapt make
# com.meizu.lifekit.R (with the R classes of the AARs that carry resources) and the resource apk.
# usage: aapt-package.sh BASEDIR BUILD_DIR CLASSES_DIR GEN_DIR FRAMEWORK_RES TEST_CLASSES_DIR
set -e
base=$1; build=$2; classes=$3; gen=$4; framework=$5; test_classes=$6
aars=$build/aars
mkdir -p "$classes" "$gen"
res_args=""; packages=""
for f in "$aars"/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar)
  x=$aars/x/$n
  if [ ! -d "$x" ] || [ "$f" -nt "$x" ]; then
    rm -rf "$x"; mkdir -p "$x"; (cd "$x" && unzip -qo "$f")
    [ -f "$x/classes.jar" ] && (cd "$classes" && unzip -qo "$x/classes.jar" -x 'META-INF/*' || [ $? -eq 11 ])
  fi
  if [ -d "$x/res" ] && [ -n "$(find "$x/res" -type f | head -1)" ]; then
    res_args="$res_args -S $x/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    packages="${packages:+$packages:}$p"
  fi
done
# the test-only AARs (androidx.test, which Robolectric loads): their classes into the test class output
mkdir -p "$test_classes"
for f in "$build"/test-aars/*.aar; do
  [ -f "$f" ] || continue
  unzip -p "$f" classes.jar > "$build/test-aars/classes.tmp.jar"
  (cd "$test_classes" && unzip -qo "$build/test-aars/classes.tmp.jar" -x 'META-INF/*' || [ $? -eq 11 ])
done
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" $res_args ${packages:+--extra-packages $packages} \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) -I "$framework" -F "$build/resources.ap_"
mkdir -p "$build/test-config/com/android/tools"
cat > "$build/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$build/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.meizu.lifekit
PROPS
