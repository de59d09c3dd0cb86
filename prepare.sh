# Run by Maven after Ivy: aapt links the resources, javac compiles the libraries' R classes.
set -e
cd target
mkdir -p gen
for f in lib/*.aar; do unzip -qo $f -d ${f%.aar}; done
for f in lib/*.jar lib/*/classes.jar; do unzip -qo $f -d classes; done
sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' lib/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $(ls -d lib/*/res | sed 's/^/-S /') \
 -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.apk \
 --extra-packages $(grep -ho 'package="[^"]*"' lib/*/AndroidManifest.xml | cut -d'"' -f2 | paste -sd:)
rm gen/com/app/PCStability/R.java
javac -nowarn -d classes $(find gen -name R.java)
