#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. unpacks every AAR on the class path (the tests' too: Robolectric's androidx.test:monitor)
#     and puts its classes (classes.jar, libs/*.jar) into target/classes, which every class path
#     holds;
#  2. links the app's res/ and assets/ with the libraries' res/ using Debian's aapt, which writes
#     R.java for the app (valrara.cms.base and valrara.cms.base.foodbazaar) and each library;
#  3. tells Robolectric where the linked resources are (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
T=$ROOT/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aars" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

stamp=$(cat "$T/classpath.txt" | md5sum | cut -c1-32)
if [ ! -f "$T/aars/.stamp" ] || [ "$(cat "$T/aars/.stamp")" != "$stamp" ]; then
  rm -rf "$T/aars"; mkdir -p "$T/aars"
  tr ':' '\n' < "$T/classpath.txt" | grep '\.aar$' | while read -r aar; do
    name=$(basename "$aar" .aar)
    d=$T/aars/$name
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
    if [ -d "$d/res" ]; then
      # what Debian's aapt rejects in these libraries' res
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      find "$d/res" -name '*.xml' -path '*values*' -exec perl -0pi -e \
        's{(<declare-styleable\b.*?</declare-styleable>)}{ my $s=$1; $s=~s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; $s=~s/<attr\s+format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g; $s }gse' {} +
      find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
  done
  echo "$stamp" > "$T/aars/.stamp"
fi

resdirs=()
packages=valrara.cms.base.foodbazaar
for d in "$T"/aars/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resdirs+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done

inputs=$( (cat "$T/aars/.stamp"; { find src/main/res src/main/assets src/main/AndroidManifest.xml -type f 2>/dev/null || true; } | sort | xargs md5sum) | md5sum | cut -c1-32)
if [ ! -f "$T/resources.stamp" ] || [ "$(cat "$T/resources.stamp")" != "$inputs" ]; then
  rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
  assets=()
  [ -d src/main/assets ] && assets=(-A src/main/assets)
  aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" "${assets[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$packages" \
    -F "$T/resources.ap_"
  # the R files are large: their comments go before javac reads them
  find "$T/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs; s#^\s*//.*\n##mg' {} +
  echo "$inputs" > "$T/resources.stamp"
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=valrara.cms.base
EOF
