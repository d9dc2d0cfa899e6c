#!/usr/bin/env bash
# Build step called by the pom in generate-sources: puts the classes of each AAR on the class path,
# makes R with Debian's aapt from src/main/res and the AARs' res/, and tells Robolectric where the
# manifest and the resource APK are. Usage: android-res.sh BASEDIR TARGET FRAMEWORK_RES_APK
set -euo pipefail
base=$1 target=$2 framework=$3
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"

# Unzip each AAR once; copy its classes to the main or the test class folder.
unpack() { # list-file classes-dir
  local aar name dir
  for aar in $(tr ':' ' ' < "$1"); do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir.tmp"
      unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$dir.tmp" 2>/dev/null || true
      fix_res "$dir.tmp/res"
      mv "$dir.tmp" "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    echo "$dir"
  done
}

# Forms written for aapt2 that aapt v1 rejects.
fix_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
  find "$1" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

main_dirs=$(unpack "$target/aars-main.txt" "$target/classes")
unpack "$target/aars-test.txt" "$target/test-classes" > /dev/null

# aapt, only when its inputs changed.
stamp=$target/aapt.stamp
key=$(echo "$framework $main_dirs"; { find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" \
      -type f -printf '%T@ %p\n' 2>/dev/null || true; } | sort)
if [ "$key" != "$(cat "$stamp" 2>/dev/null)" ]; then
  args=(package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework"
        -S "$base/src/main/res")
  for d in $main_dirs; do [ -d "$d/res" ] && args+=(-S "$d/res"); done
  [ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
  rm -rf "$target/generated-sources/aapt"; mkdir -p "$target/generated-sources/aapt"
  aapt "${args[@]}" -J "$target/generated-sources/aapt" --output-text-symbols "$target" -F "$target/resources.ap_"

  # One R class per library package, with the ids of the app's R.txt.
  for d in $main_dirs; do
    [ -s "$d/R.txt" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    out=$target/generated-sources/aapt/${pkg//.//}/R.java
    [ -f "$out" ] && continue
    mkdir -p "$(dirname "$out")"
    awk -v pkg="$pkg" '
      FNR == NR { key = $2 " " $3; want[key] = 1; next }
      ($2 " " $3) in want { line[$2] = line[$2] "    public static " ($1 == "int[]" ? "final int[] " : "final int ") $3 " = " \
          (substr($0, index($0, $4)) ~ /^\{/ ? "new int[] " substr($0, index($0, $4)) : $4) ";\n"; types[$2] = 1 }
      END { print "package " pkg ";\n\npublic final class R {"
            for (t in types) print "  public static final class " t " {\n" line[t] "  }"
            print "}" }' "$d/R.txt" "$target/R.txt" > "$out"
  done
  echo "$key" > "$stamp"
fi

mkdir -p "$target/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
