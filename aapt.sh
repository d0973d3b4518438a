#!/bin/sh
# Unpacks the AARs' classes, links all resources into target/res.apk and R classes. $1: the local Maven repository.
set -e
cd target
cap=../node_modules/@capacitor/android/capacitor/src/main
S= P=
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  if [ -d $d/res ]; then
    find $d/res -name '*.xml' -exec sed -i 's/<id /<item type="id" /g' {} +
    S="$S -S $d/res"
    P="$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)"
  fi
done
mkdir -p gen
aapt package -f -m --auto-add-overlay --non-constant-id -I "$1"/org/robolectric/android-all/14-*/*.jar -M ../src/main/AndroidManifest.xml -S $cap/res $S \
  -A $cap/assets -J gen -F res.apk --custom-package com.getcapacitor.android --extra-packages ${P#:}
