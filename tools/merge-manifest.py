#!/usr/bin/env python3
# Merges the libraries' manifests into the app's, as Android's build does: each library's
# permissions and the components of its <application> (providers, services, receivers and their
# meta-data) go into one manifest, with ${applicationId} set to the app's package and tools:
# attributes left out. Same-named components are one, with the children of each.
# Usage: merge-manifest.py APP_MANIFEST OUT LIBRARY_MANIFEST...
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
T = '{http://schemas.android.com/tools}'
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', T[1:-1])

app_tree = ET.parse(sys.argv[1])
root = app_tree.getroot()
package = root.get('package')
application = root.find('application')


def clean(element):
    for key in [k for k in element.attrib if k.startswith(T)]:
        del element.attrib[key]
    for key, value in element.attrib.items():
        element.set(key, value.replace('${applicationId}', package))
    for child in element:
        clean(child)


def find(parent, child):
    for element in parent.findall(child.tag):
        if element.get(A + 'name') == child.get(A + 'name'):
            return element
    return None


for path in sys.argv[3:]:
    library = ET.parse(path).getroot()
    clean(library)
    for permission in library.findall('uses-permission'):
        if find(root, permission) is None:
            root.insert(list(root).index(application), permission)
    library_application = library.find('application')
    if library_application is None:
        continue
    for component in library_application:
        if not isinstance(component.tag, str):
            continue
        same = find(application, component)
        if same is None:
            application.append(component)
        else:
            for child in component:
                if isinstance(child.tag, str) and find(same, child) is None:
                    same.append(child)

app_tree.write(sys.argv[2], encoding='utf-8', xml_declaration=True)
