#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) once the dependency plugin has copied the AARs to target/aar/{main,test}:
#  1. Maven puts no AAR on a class path: each is unpacked beside itself, and the classes of all its classes.jar
#     go into target/aar/main/classes (test ones: target/aar/test/classes), which pom.xml puts on the class paths.
#  2. Debian's aapt links src/main/res with the res of each main AAR (against Android 10's framework-res):
#     R.java for com.lanlezo.indoormapsdk and every AAR package -> target/generated-sources/r;
#     the same inputs with example/AndroidManifest.xml -> target/example.ap_, the example app's resources for Robolectric,
#     named in target/generated-test-resources/robolectric/com/android/tools/test_config.properties.
#     Same resource inputs, so the ids in R.java are those of example.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
for kind in main test; do
  mkdir -p "target/aar/$kind/classes"
  for aar in target/aar/"$kind"/*.aar; do
    [ -e "$aar" ] || continue
    unzip -qo "$aar" -d "${aar%.aar}"
    unzip -qo "${aar%.aar}/classes.jar" -d "target/aar/$kind/classes"
  done
done
res=(-S src/main/res) pkgs=()
for d in target/aar/main/*/; do
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
link=(aapt package -f --auto-add-overlay --non-constant-id --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
      -I /usr/share/android-framework-res/framework-res.apk "${res[@]}")
mkdir -p target/generated-sources/r target/generated-test-resources/robolectric/com/android/tools
"${link[@]}" -m -J target/generated-sources/r -M src/main/AndroidManifest.xml
"${link[@]}" -M example/AndroidManifest.xml -F target/example.ap_
cat > target/generated-test-resources/robolectric/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/example/AndroidManifest.xml
android_resource_apk=$root/target/example.ap_
android_custom_package=com.lanlezo.indoormapsdk
PROPS
