#!/usr/bin/env bash
# Run by Maven in generate-sources, in target/: unpacks the AARs' classes onto the class paths,
# makes R and the resources apk with Debian's aapt, and tells Robolectric where they are.
set -e
base=$1 gen=$2
mkdir -p classes test-classes/com/android/tools "$gen"
res=()
for scope in main test; do
  out=classes; [ $scope = test ] && out=test-classes
  for a in aar/$scope/*.aar; do
    d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $out; fi
    done
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  done
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  -J "$gen" -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$PWD/resources.ap_" com.nordabex.administrator.jiaomaibao \
  > test-classes/com/android/tools/test_config.properties
