#!/usr/bin/env bash
# Runs before the app module compiles:
# 1. copies src/main/java, less the files listed in build/not-compiled.txt, to app/target/src;
# 2. makes R with Debian's aapt from src/main/res and the AARs' res (against framework-res.apk), writes an R class
#    for each AAR package with that AAR's symbols, and packs the resources into app/target/resources.ap_;
# 3. tells Robolectric where that resource package is (com/android/tools/test_config.properties).
set -euo pipefail
root=$(cd "$1" && pwd)
target=$2
aars=$3
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/src" && mkdir -p "$target/src"
grep -v '^\s*\(#\|$\)' "$root/build/not-compiled.txt" | sed 's#^src/main/java/##' > "$target/not-compiled.lst" || true
tar -C "$root/src/main/java" --no-wildcards --exclude-from="$target/not-compiled.lst" -cf - . | tar -C "$target/src" -xf -

gen=$target/generated-sources/r
rm -rf "$gen" "$target/rtxt" && mkdir -p "$gen" "$target/rtxt"
res=(-S "$root/src/main/res")
while read -r pkg dir; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done < "$aars/aar-packages.txt"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  "${res[@]}" "${assets[@]}" -J "$gen" --output-text-symbols "$target/rtxt" -F "$target/resources.ap_"
# The first commit keeps its own com.welrirel.qingsu.Manifest.
rm -f "$gen/com/welrirel/qingsu/Manifest.java"
python3 "$root/build/library-r.py" "$target/rtxt/R.txt" "$aars/aar-packages.txt" "$gen"

mkdir -p "$target/test-classes/com/android/tools"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
