#!/usr/bin/env bash
# Unpacks the AndroidX aars (their classes into target/classes), then makes R and the resource
# package with Debian's aapt, and points Robolectric at that package.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
  apt-get update -q && apt-get install -y -q aapt android-framework-res
fi
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes/com/android/tools" "$t/generated-sources/r"
res=() assets=() pkgs=()
for aar in "$t"/aars/*.aar; do
  d="$t/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$t/classes"; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I "$framework" -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
printf 'android_resource_apk=%s\nandroid_custom_package=com.telsavan.main.myandroid\n' \
  "$PWD/$t/resources.ap_" > "$t/classes/com/android/tools/test_config.properties"
