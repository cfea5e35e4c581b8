set -e; shopt -s nullglob; cd target
[ "$1" ] && { eval printf "'%s\n'" $(sed -E 's/#.*//;s/:aar$/&:compile/' ../deps.txt) > deps.txt; exit; }
for f in aar/*/*.aar; do unzip -qo $f -d ${f%.aar}; done
for d in classes test-classes; do for j in aar/$d/{*,*/classes,*/libs/*}.jar; do unzip -qo $j -d $d; done; done
# aapt v1 lacks aapt2's <id name=".."/> and android:lStar
sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g; /<attr name="android:lStar"/d' aar/*/*/res/values*/*.xml
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
 -F resources.ap_ -J r -S ../src/main/res $(printf ' -S %s' aar/*/*/res) --extra-packages $(sed -nE 's/.*package="([^"]+)".*/\1/p' aar/*/*/AndroidManifest.xml | paste -sd:)
