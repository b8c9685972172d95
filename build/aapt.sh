#!/usr/bin/env bash
# Unpacks the Android library archives and links the app's resources with Debian's aapt.
set -e
t=target
rm -rf $t/aar-classes $t/aars-x && mkdir -p $t/aar-classes $t/aars-x $t/generated-sources/r
res="" pk=""
for a in $t/aars/*.aar; do
  n=$(basename "$a" .aar); d=$t/aars-x/$n
  unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && (cd $t/aar-classes && unzip -q -o "../aars-x/$n/classes.jar")
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res="$res -S $d/res"
    pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res --extra-packages "${pk#:}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/app.ap_
