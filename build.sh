#!/bin/sh -e
# Builds the app with Capacitor's R classes from aapt2, then starts MainActivity under Robolectric.
npm install
mvn -q dependency:copy-dependencies -DoutputDirectory=target
C=../node_modules/@capacitor/android/capacitor/src/main
cd target
P=
for a in *.aar; do
  d=${a%.aar}; unzip -qo -d $d $a
  [ -d $d/res ] && aapt2 compile --dir $d/res -o $d.zip
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt2 compile --dir $C/res -o capacitor.zip
aapt2 compile --dir ../src/main/res -o app.zip
aapt2 link -o app.ap_ -I android-all*.jar --manifest ../src/main/AndroidManifest.xml --java gen \
  --custom-package com.getcapacitor.android --extra-packages ${P#:} -A ../src/main/assets -A $C/assets *.zip
CP=$(ls *.jar */classes.jar | tr '\n' :)classes
javac -d classes -cp $CP $(find gen $C/java ../src -name '*.java')
java -cp $CP:../src/test/resources org.junit.runner.JUnitCore com.ixletor.tech.MainActivityTest
