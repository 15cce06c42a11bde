#!/usr/bin/env python3
"""Rewrites an unpacked AAR's res/ folder in place into the form that Debian's aapt v1 (with the
API-29 framework) accepts. Usage: fix_res.py RES_DIR"""
import os
import re
import shutil
import sys
import xml.dom.minidom

res = sys.argv[1]

# Resource folders qualified for API 30 and later name framework attributes that API 29 lacks.
for d in os.listdir(res):
    m = re.search(r'-v(\d+)(-|$)', d)
    if m and int(m.group(1)) >= 30:
        shutil.rmtree(os.path.join(res, d))

files = []
for root, _, names in os.walk(res):
    for n in names:
        if n.endswith('.xml'):
            files.append(os.path.join(root, n))

macros = {}
macro_re = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')
for f in files:
    if '/values' in f:
        for name, value in macro_re.findall(open(f, encoding='utf-8').read()):
            macros[name] = value.strip()


def inline_macro(m):
    value = macros[m.group(1)]
    while value.startswith('@macro/'):
        value = macros[value[len('@macro/'):]]
    return value


for f in files:
    text = open(f, encoding='utf-8').read()
    new = text
    if '/values' in os.path.dirname(f):
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
        new = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', new)
        new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        new = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                     r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
        new = macro_re.sub('', new)
    else:
        new = new.replace('"@id/', '"@+id/')
    if macros:
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', inline_macro, new)
    if new != text:
        open(f, 'w', encoding='utf-8').write(new)

# <aapt:attr> inline resources: each child moves to a file of its own in the same folder.
for f in files:
    if not os.path.exists(f):
        continue
    text = open(f, encoding='utf-8').read()
    if '<aapt:attr' not in text:
        continue
    doc = xml.dom.minidom.parseString(text.encode('utf-8'))
    base = os.path.splitext(os.path.basename(f))[0]
    folder = os.path.dirname(f)
    kind = os.path.basename(folder).split('-')[0]
    count = [0]

    def walk(node):
        for child in list(node.childNodes):
            if child.nodeType == child.ELEMENT_NODE and child.tagName == 'aapt:attr':
                inner = [c for c in child.childNodes if c.nodeType == c.ELEMENT_NODE][0]
                walk(inner)
                count[0] += 1
                name = '%s__%d' % (base, count[0])
                for attr in ('xmlns:android', 'xmlns:app', 'xmlns:aapt'):
                    if doc.documentElement.hasAttribute(attr) and not inner.hasAttribute(attr):
                        inner.setAttribute(attr, doc.documentElement.getAttribute(attr))
                with open(os.path.join(folder, name + '.xml'), 'w', encoding='utf-8') as out:
                    out.write('<?xml version="1.0" encoding="utf-8"?>\n' + inner.toxml())
                node.setAttribute(child.getAttribute('name'), '@%s/%s' % (kind, name))
                node.removeChild(child)
            elif child.nodeType == child.ELEMENT_NODE:
                walk(child)

    walk(doc.documentElement)
    with open(f, 'w', encoding='utf-8') as out:
        out.write(doc.toxml())
