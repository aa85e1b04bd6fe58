#!/usr/bin/env bash
# Android part of the Maven build: puts each AAR's classes on the class path (target/classes),
# compiles the app's resources together with every AAR's res/ into one resource apk with Debian's
# aapt, generates R for every package, and tells Robolectric where that apk is.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res_args=()
packages="zaltefen.ratingview:com.library.android.appwall.library"
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages:$pkg"
  fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$packages" \
  -F "$T/resources.ap_"

root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=zaltefen.karaokeonline
PROPS
