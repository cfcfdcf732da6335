#!/usr/bin/env python3
"""Gives the NodeProgressView attributes the ids that AttrIds.indicatorAttrs names (0x7f0401xx).

aapt v1 must number the attr type 0x01, so it cannot give attributes those ids itself. After aapt
has run, this moves each listed attribute's references in the compiled resources (the attribute
maps of compiled layouts, style keys in resources.arsc) from aapt's id to the one in the code.
Args: the R.java aapt wrote for the app, AttrIds.java, the .ap_ file to rewrite in place.
"""
import re
import struct
import sys
import zipfile

# the attribute names in the order of AttrIds.indicatorAttrs (see NodeProgressView)
NAMES = ["npInactiveLineColor", "npNodeDrawable", "npNormalColor", "npCurrentIndex", "npNodeCount",
         "npActiveLineColor", "npActiveDrawable", "npTextColor", "npActiveColor", "npNodeRadius",
         "npActiveTextColor"]

r_java, attr_ids_java, apk = sys.argv[1:4]
attr_block = re.search(r"class attr \{(.*?)\n    \}", open(r_java).read(), re.S).group(1)
aapt_ids = [int(re.search(r"\b%s=(0x[0-9a-f]+);" % n, attr_block).group(1), 16) for n in NAMES]
code = re.search(r"indicatorAttrs = \{(.*?)\}", open(attr_ids_java).read(), re.S).group(1)
code_ids = [int(x) for x in re.findall(r"\d+", code)]
assert len(code_ids) == len(NAMES) and aapt_ids == sorted(aapt_ids), "attribute order changed"
moves = [(struct.pack("<I", a), struct.pack("<I", c)) for a, c in zip(aapt_ids, code_ids)]

with zipfile.ZipFile(apk) as zin:
    entries = [(info, zin.read(info.filename)) for info in zin.infolist()]
with zipfile.ZipFile(apk, "w") as zout:
    for info, data in entries:
        if info.filename == "resources.arsc" or info.filename.endswith(".xml"):
            for old, new in moves:
                data = data.replace(old, new)
        zout.writestr(info, data)
