#!/bin/bash
# Unpacks the AndroidX AARs, puts their classes on the class path and builds R and the resource APK
# with Debian's aapt (against Debian's framework-res.apk).
set -e
t=target; rm -rf $t/aar; mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res)
pk=(ma.adendev.adenassets ma.adendev.adenproject ma.adendev.modules ma.adendev.store ma.adendev.ads.admob com.nortaren.bluetooth)
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
  [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name=#<item type="id" name=#' {} +
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res") && pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for a in $t/aars-test/*.aar; do unzip -p "$a" classes.jar > $t/tmp.jar && unzip -qo $t/tmp.jar -d $t/test-classes -x 'META-INF/*'; done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pk[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.nortaren.rondamakla
P
