# Unpacks the support library AARs onto the class path and makes R and the resource package with Debian's aapt.
set -e
mkdir -p target/generated-sources/r target/classes
S=""; PK=""
for a in target/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && unzip -qo ../$(basename $a) classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true)
  [ -f $d/classes.jar ] && (cd target/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*')
  if [ -d "$d/res" ]; then S="$S -S $d/res"; PK="$PK:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S --extra-packages "${PK#:}" -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
