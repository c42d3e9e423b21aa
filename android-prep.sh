#!/bin/bash
# Runs in generate-sources after maven-dependency-plugin copied every AAR to target/aars/*.aar.
# - AAR classes.jar + libs/*.jar  -> target/classes (on the compile, kotlinc and test classpaths)
# - aapt v1 over app res + every AAR res -> target/generated-sources/r (R.java) + target/resources.ap_
# - Robolectric's com/android/tools/test_config.properties -> target/test-classes
set -euo pipefail
cd "$(dirname "$0")"
APP_PKG=caldelix.android.recall
FW=/usr/share/android-framework-res/framework-res.apk
T=$PWD/target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res=(-S src/main/res)
pkgs=()
for f in "$T"/aars/*.aar; do
  aar="${f%.aar}/"
  rm -rf "$aar" && unzip -qo "$f" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  # aapt v1 rejects format="..." on re-declared android: attrs (constraintlayout 2.x does that); aapt2 ignores it
  [ -d "$aar"res ] && find "$aar"res -path '*/values*/*.xml' -exec sed -i -E \
    's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g; s/<attr (name="android:[^"]*") format="[^"]*"/<attr \1/g' {} +
  [ -d "$aar"res ] && res+=(-S "${aar}res")
  # an R class is only needed for libraries whose code uses one (non-empty R.txt)
  if [ -s "$aar"R.txt ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -A src/main/assets "${res[@]}" -I "$FW" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP_PKG
PROPS
