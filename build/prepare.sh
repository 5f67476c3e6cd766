#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes, resources made readable by Debian's aapt v1),
# stages the app's resources (navigation graphs as res/xml: aapt v1 has no navigation type, so R
# gets a navigation class naming the same ids), runs aapt once for R of the app and of each
# library package that reads its own R, writes BuildConfig (DEBUG from the third argument, as a
# debug build would set it) and the resource package and test_config.properties that Robolectric reads.
set -euo pipefail
target=$(readlink -f "$1"); fw=$2; root=$(pwd)
mkdir -p "$target/unpacked" "$target/classes" "$target/test-classes/com/android/tools"
res_args=(); pkgs=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$target/unpacked/$name
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d "$target/classes"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qqo "$jar" -d "$target/classes"; done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -f "$dir/classes.jar" ] && [ "$(unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$")" != 0 ]; then
    pkgs+=("$pkg")
  fi
done
rm -rf "$target/res" "$target/generated-sources/r"
mkdir -p "$target/res" "$target/generated-sources/r"
cp -r src/main/res/. "$target/res/"
if [ -d "$target/res/navigation" ]; then
  mkdir -p "$target/res/xml" && mv "$target"/res/navigation/* "$target/res/xml/" && rmdir "$target/res/navigation"
fi
grep -rl '@navigation/' "$target/res" | xargs -r sed -i 's#@navigation/#@xml/#g' || true
cp src/main/AndroidManifest.xml "$target/AndroidManifest.xml"
assets=(); [ -d src/main/assets ] && assets=(-A "$root/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$target/AndroidManifest.xml" -I "$fw" -S "$target/res" "${res_args[@]}" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_" "${assets[@]}"
nav=$(for f in src/main/res/navigation/*.xml; do n=$(basename "$f" .xml); printf 'public static final int %s=xml.%s; ' "$n" "$n"; done)
sed -i "\$s/^}\$/    public static final class navigation { $nav}\n}/" "$target/generated-sources/r/com/evneDor/app/R.java"
printf 'package com.evneDor.app;\n\npublic final class BuildConfig {\n    public static final boolean DEBUG = %s;\n}\n' "${3:-false}" \
  > "$target/generated-sources/r/com/evneDor/app/BuildConfig.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$target/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.evneDor.app
PROPS
