#!/usr/bin/env bash
# Android part of the Maven build: unpacks the AARs that Maven copied to target/aar, compiles the
# resources with Debian's aapt into target/resources.ap_ (which Robolectric loads), and writes R,
# the libraries' R classes and BuildConfig. $1: paths under src/main/java left out of the build.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/src $T/aar-x $T/generated-sources/r
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar-x $T/generated-sources/r

# Sources of the build: src/main/java less the excluded files.
cp -r src/main/java $T/src
for f in ${1:-}; do rm -rf "$T/src/$f"; done

# AAR classes onto the class paths; their res, rewritten from aapt2 syntax, into aapt.
RES_ARGS=()
PACKAGES=()
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for aar in $T/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    x=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d $dest -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null || true
    done
    [ $scope = test ] && continue
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    if [ -d "$x/res" ]; then
      find "$x/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' {} +
      find "$x/res" -name '*.xml' -path '*/layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
      RES_ARGS+=(-S "$x/res")
    fi
  done
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${RES_ARGS[@]}" -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_

# The app's R classes are left open, so that each library's R can extend them.
APP=com.oblefen.translation
R=$T/generated-sources/r/${APP//.//}/R.java
sed -i 's/public static final class/public static class/' "$R"
CLASSES=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$R")
for p in "${PACKAGES[@]}" androidx.media; do
  [ -z "$p" ] || [ "$p" = $APP ] && continue
  d=$T/generated-sources/r/${p//.//}
  mkdir -p "$d"
  {
    echo "package $p;"
    echo "public final class R {"
    for c in $CLASSES; do echo "    public static class $c extends $APP.R.$c {}"; done
    echo "}"
  } > "$d/R.java"
done

cat > $T/generated-sources/r/${APP//.//}/BuildConfig.java <<EOT
package $APP;
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "$APP";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "sync";
    public static final int VERSION_CODE = 7007;
    public static final String VERSION_NAME = "7.0.7";
}
EOT
echo "android_resource_apk=$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
