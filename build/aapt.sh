#!/usr/bin/env bash
# Links the app's resources with the unpacked AARs' res into R classes and resources.ap_ (Debian's
# aapt), puts each AAR's classes on the class path, and writes Robolectric's test_config.properties.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aar"
gen="$target/generated-sources/r"
testcfg="$target/test-config"
mkdir -p "$gen" "$target/classes" "$testcfg/com/android/tools"
res_args=()
pkgs=()
for aar in "$aars"/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$aars/$name"
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    case "$name" in
      androidx.test.*) unzip -qo "$dir/classes.jar" -d "$testcfg" ;;
      *) unzip -qo "$dir/classes.jar" -d "$target/classes" ;;
    esac
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra="$(IFS=:; echo "${pkgs[*]}")"
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$testcfg/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.dalrilia.song
PROPS
