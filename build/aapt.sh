#!/usr/bin/env bash
# Unzips each AAR's classes.jar into target/classes, compiles the app's and the AARs' resources
# with aapt into R.java and target/resources.ap_ for Robolectric, and makes the TLS certificate
# that the API stand-in server (stubs/server) presents for the two API hosts.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res_args=(-S src/main/res)
pkgs=()
for a in $T/aar/test/*.aar; do
  unzip -qo "$a" classes.jar -d "${a%.aar}" && { unzip -qo "${a%.aar}/classes.jar" -d $T/test-classes -x 'META-INF/*' >/dev/null || [ $? -eq 11 ]; }
done
for a in $T/aar/main/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' >/dev/null || [ $? -eq 11 ]; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.drarovan.musicbible
P
if [ ! -f $T/stub-tls.p12 ]; then
  keytool -genkeypair -keystore $T/stub-tls.p12 -storetype PKCS12 -storepass changeit -keypass changeit \
    -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api2.recordguide.example \
    -ext san=dns:api2.recordguide.example,dns:api.catalog.example >/dev/null 2>&1
fi
