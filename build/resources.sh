#!/usr/bin/env bash
# Links the app's and the libraries' resources with Debian's aapt: writes R for com.landalin,
# com.landalin.player, com.landalin.recognition and every library package, the resource APK
# that Robolectric loads, and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; A=$T/aar; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r $T/generated-test-resources/com/android/tools
for f in $T/aar-files/*.aar; do
  d=$A/$(basename "$f" .aar)
  [ "$f" -ot "$d" ] || { rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"; }
done
res=() libs=()
for d in $A/*/; do
  [ -d "$d/res" ] || continue
  # The framework here is API 29: drop what only newer frameworks define.
  find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  grep -rlE 'android:lStar|<id |<attr format="[^"]*" name="android:|"@id/' "$d/res" | xargs -r sed -i -e '/android:lStar/d' -e 's|"@id/|"@+id/|g' \
    -e 's/<id name=/<item type="id" name=/' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/' || true
  res+=(-S "${d}res")
  [ -f "$d/R.txt" ] && libs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)=${d}R.txt")
done
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW \
  -S src/main/res "${res[@]}" -A src/main/assets --custom-package com.landalin \
  -J $T/generated-sources/r --output-text-symbols $T -F $T/resources.ap_
r=$T/generated-sources/r
for p in com.landalin com.landalin.player com.landalin.recognition; do
  mkdir -p $r/${p//.//} && sed "s/^package .*;/package $p;/" $r/R.java > $r/${p//.//}/R.java
done
rm $r/R.java
python3 build/rclasses.py $r $T/R.txt "${libs[@]}"
root=$(pwd)
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<P
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.landalin
P
