#!/bin/bash
# Unpacks the AAR libraries copied by maven-dependency-plugin (their classes go to target/classes), compiles the
# app's and the libraries' resources with Debian's aapt into the R classes and target/resources.ap_, and writes the
# config Robolectric reads to find the manifest, resources and assets.
set -e
root=$(pwd)
t=$root/target
mkdir -p "$t/classes/com/android/tools" "$t/generated-sources/r" "$t/aar"
res=()
pkgs=(com.example.satishemojilib com.edmodo.cropper androidx.room)
for aar in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$pkg" in androidx.cardview) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); pkgs+=("$pkg"); fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.prinetro.photocollage.prinetro
PROPS
