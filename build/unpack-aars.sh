#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to <target>/aar-files: each into <target>/aar/<name>,
# its classes.jar and libs/*.jar into <target>/classes, and writes <target>/aar-packages.txt
# ("<package> <folder>" a line) for the aapt step of the app module.
set -euo pipefail
target=$1
files=$target/aar-files
out=$target/aar
classes=$target/classes
rm -rf "$out" "$classes" "$target/aar-packages.txt"
mkdir -p "$out" "$classes"
: > "$target/aar-packages.txt"
for aar in "$files"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$out/$name
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -f "$dir/classes.jar" ]; then (cd "$classes" && jar xf "$dir/classes.jar"); fi
  for lib in "$dir"/libs/*.jar; do
    [ -e "$lib" ] && (cd "$classes" && jar xf "$lib")
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ]; then
    # aapt v1 (Debian) does not know a few forms that newer AARs use: rewrite them in the unpacked copy.
    find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+)%</dimen>#<item type="fraction" name="\1">\2%</item>#g' {} +
    find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  fi
  echo "$pkg $dir" >> "$target/aar-packages.txt"
done
rm -f "$classes"/META-INF/*.SF "$classes"/META-INF/*.RSA "$classes"/META-INF/*.DSA
# BaseRecyclerViewAdapterHelper's Kotlin MultiItemEntity (val itemType) is replaced by the Java interface of the
# same JVM signature in stubs/, which the app's beans implement with getItemType().
rm -f "$classes"/com/chad/library/adapter/base/entity/MultiItemEntity.class
rm -rf "$files"
