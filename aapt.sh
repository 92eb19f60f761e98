#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies
# has copied every AAR (all scopes) to target/aar/.
#  1. unpacks each AAR and puts its classes.jar (+ libs/*.jar) into target/classes,
#     which is on javac's and surefire's classpath
#  2. aapt v1 compiles src/main/res + every AAR's res/ into target/resources.ap_ (Robolectric's
#     android_resource_apk) and target/generated-sources/r/<app package>/R.java
#  3. each library package gets an R whose nested classes extend the app's (same ids, tiny to compile)
set -e
cd "$(dirname "$0")/target"
unpack() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$OLDPWD/$1"); fi; }
manifest_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
res="-S ../src/main/res" pkgs=""
for aar in aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && unpack "$aar" "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unpack "$jar" classes; fi
  done
  if [ -d "$dir"/res ]; then
    res="$res -S $dir/res"
    # aapt v1 rejects a format on framework attrs re-declared in a styleable (<attr format=".." name="android:x"/>)
    # and the aapt2-only shorthand <id name="x"/>
    find "$dir"/res -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/<id name=/<item type="id" name=/g' {} +
  fi
  if [ -s "$dir"/R.txt ]; then pkgs="$pkgs $(manifest_pkg "$dir"/AndroidManifest.xml)"; fi
done
# aapt v1 rejects forward references to ids (@id/x before @+id/x in the same file): declare all ids up front
mkdir -p ids/values
{ echo '<resources>'
  grep -rhoE --include='*.xml' '@\+id/[A-Za-z0-9_]+' ../src/main/res aar/*/res | sort -u |
    sed 's#@+id/\(.*\)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > ids/values/ids.xml
rm -rf generated-sources/r && mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk $res -S ids \
  -A ../src/main/assets -J generated-sources/r -F resources.ap_
app=$(manifest_pkg ../src/main/AndroidManifest.xml)
appR=generated-sources/r/$(echo "$app" | tr . /)/R.java
sed -i 's/public static final class/public static class/' "$appR"
kinds=$(sed -n 's/^    public static class \([a-z]*\) {$/\1/p' "$appR")
for p in $pkgs; do
  f=generated-sources/r/$(echo "$p" | tr . /)/R.java
  mkdir -p "${f%/R.java}"
  { echo "package $p; public final class R {"
    for k in $kinds; do echo "  public static final class $k extends $app.R.$k {}"; done
    echo "}"; } > "$f"
done
