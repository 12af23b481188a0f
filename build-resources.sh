#!/usr/bin/env bash
# Maven's generate-sources step: unpacks each AAR that maven-dependency-plugin copied into
# target/aar, puts its classes on the class path and makes R and resources.ap_ with aapt.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf "$T/aar-x"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=(); packages=(com.karumi.dexter)
for scope in compile test; do
  [ -d "$T/aar/$scope" ] || continue
  [ "$scope" = compile ] && out="$T/classes" || out="$T/test-classes"
  for aar in "$T/aar/$scope"/*.aar; do
    dir="$T/aar-x/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    rm -rf "$out/META-INF"
    if [ "$scope" = compile ]; then
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_" -m \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
PROPS
