#!/bin/bash
# Maven puts no AAR on a class path: make jars of them, and POMs that name them as jars.
set -e
M=~/.m2/repository
mkdir -p target/r target/aar
for i in {1..8}; do
  for a in $(find $M -name '*.aar'); do [ -f ${a%.aar}.jar ] || unzip -p $a classes.jar > ${a%.aar}.jar; done
  grep -rl --include='*.pom' '<type>aar</type>' $M | xargs -r sed -i 's#<type>aar</type>##'
  mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp > target/log && break
  for x in $(grep 'could not be resolved' target/log | sed 's/.*resolved://' | grep -o '[^ ,:]*:[^ ,:]*:jar:[^ ,:]*' | sort -u); do
    mvn -q -B dependency:get -Dtransitive=false -Dartifact=${x/:jar:/:}:aar
  done
done
for j in $(tr : ' ' < target/cp); do
  a=${j%.jar}.aar; d=target/aar/$(basename $a .aar)
  [ -f $a ] || continue
  unzip -qo $a -x '*.jar' -d $d
  P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2)
  [ -d $d/res ] || continue
  S="$S -S $d/res"
  sed -i 's/<id /<item type="id" /;/android:lStar/d' $d/res/values*/*.xml 2>/dev/null || true
done
rm -f target/r.apk
aapt p -m --auto-add-overlay -M src/test/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $S -J target/r -F target/r.apk --extra-packages ${P#:}
javac -d target/classes $(find target/r -name R.java)
mvn -B test
