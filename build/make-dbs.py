#!/usr/bin/env python3
"""Remakes the packed databases that com.md.fhl.utils.DbTools installs from the assets.

    python3 build/make-dbs.py        # writes src/main/assets/{fhl,gxjd,zidian}

Each asset is a zip holding one SQLite file; DbTools (PluginInstallTask) copies it to
<external storage>/com.md.fhl/db/<name>.zip and unzips it to <name>. The schemas are the ones
that the DAOs of com.md.fhl.localDb read; the data is a handful of public-domain texts:
three Tang quatrains (静夜思, 春晓, 登鹳雀楼), the characters they use, and the opening of 三字经.
"""
import os
import re
import sqlite3
import tempfile
import zipfile

ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets")

# (title, author, dynasty, text); every character is given with its numbered reading below.
POEMS = [
    ("静夜思", "李白", "唐", "床前明月光，疑是地上霜。举头望明月，低头思故乡。"),
    ("春晓", "孟浩然", "唐", "春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。"),
    ("登鹳雀楼", "王之涣", "唐", "白日依山尽，黄河入海流。欲穷千里目，更上一层楼。"),
]

READINGS = """
床 chuang2|前 qian2|明 ming2|月 yue4|光 guang1|疑 yi2|是 shi4|地 di4|上 shang4|霜 shuang1|
举 ju3|头 tou2|望 wang4|低 di1|思 si1|故 gu4|乡 xiang1|静 jing4|夜 ye4|
春 chun1|眠 mian2|不 bu4|觉 jue2,jiao4|晓 xiao3|处 chu4,chu3|闻 wen2|啼 ti2|鸟 niao3|来 lai2|
风 feng1|雨 yu3|声 sheng1|花 hua1|落 luo4|知 zhi1|多 duo1|少 shao3,shao4|
白 bai2|日 ri4|依 yi1|山 shan1|尽 jin4|黄 huang2|河 he2|入 ru4|海 hai3|流 liu2|欲 yu4|穷 qiong2|
千 qian1|里 li3|目 mu4|更 geng4,geng1|一 yi1|层 ceng2|楼 lou2|登 deng1|鹳 guan4|雀 que4|
人 ren2|之 zhi1|初 chu1|性 xing4|本 ben3|善 shan4|相 xiang1|近 jin4|习 xi2|远 yuan3|
苟 gou3|教 jiao4,jiao1|乃 nai3|迁 qian1|道 dao4|贵 gui4|以 yi3|专 zhuan1
"""

SZJ = 610000  # GxjdTools.SZJ, 三字经
SZJ_TEXT = "人之初，性本善。性相近，习相远。苟不教，性乃迁。教之道，贵以专。"
SZJ_NOTES = [  # (原文, 解释, 启示), in our own words
    ("人之初，性本善。性相近，习相远。",
     "人刚出生的时候，本性都是善良的；本性彼此相近，只因后来所处的环境和所受的教育不同，习性才相差越来越远。",
     "环境和学习会改变一个人。"),
    ("苟不教，性乃迁。教之道，贵以专。",
     "如果不好好教育，善良的本性就会改变；教育的方法，最要紧的是专心一致。",
     "教与学都贵在专一。"),
]

INITIALS = ["zh", "ch", "sh", "b", "p", "m", "f", "d", "t", "n", "l", "g", "k", "h", "j", "q", "x",
            "r", "z", "c", "s", "y", "w"]
MARKS = {"a": "āáǎà", "e": "ēéěè", "i": "īíǐì", "o": "ōóǒò", "u": "ūúǔù", "v": "ǖǘǚǜ"}
TONES = {1: "阴平", 2: "阳平", 3: "上声", 4: "去声"}


def readings():
    table = {}
    for item in READINGS.replace("\n", "").split("|"):
        zi, pys = item.strip().split(" ")
        table[zi] = pys.split(",")
    return table


def marked(numbered):
    """chuang2 -> chuáng"""
    base, tone = numbered[:-1], int(numbered[-1])
    if "a" in base or "e" in base:
        v = "a" if "a" in base else "e"
    elif "ou" in base:
        v = "o"
    else:
        v = [c for c in base if c in MARKS][-1]
    i = base.rindex(v) if v not in "ae" else base.index(v)
    return (base[:i] + MARKS[v][tone - 1] + base[i + 1:]).replace("v", "ü")


def final(base):
    for ini in INITIALS:
        if base.startswith(ini):
            return base[len(ini):]
    return base


def build(name, fill):
    path = os.path.join(tempfile.mkdtemp(), name)
    db = sqlite3.connect(path)
    fill(db)
    db.commit()
    db.close()
    with zipfile.ZipFile(os.path.join(ASSETS, name), "w", zipfile.ZIP_DEFLATED) as z, open(path, "rb") as f:
        z.writestr(zipfile.ZipInfo(name, date_time=(1980, 1, 1, 0, 0, 0)), f.read(), zipfile.ZIP_DEFLATED)


def fill_fhl(db):
    # FhlTable's schema; yuanwen2 is the text without punctuation, as Fhl(ShiciBase) makes it
    # (StringTools.format) and FhlDao's line look-ups search it.
    db.execute("CREATE TABLE fhl (id INTEGER PRIMARY KEY, netId INTEGER, timu TEXT, zuozhe TEXT,"
               " chaodai TEXT, yuanwen TEXT, yuanwen2 TEXT)")
    for n, (timu, zuozhe, chaodai, yuanwen) in enumerate(POEMS, 1):
        db.execute("INSERT INTO fhl (netId, timu, zuozhe, chaodai, yuanwen, yuanwen2) VALUES (?,?,?,?,?,?)",
                   (n, timu, zuozhe, chaodai, yuanwen, re.sub(r"[，。、？！；：“”‘’\s]", "", yuanwen)))


def fill_zidian(db):
    # HzDao's hz and PinyinDao's pinyin.
    db.execute("CREATE TABLE hz (id INTEGER PRIMARY KEY, bh INTEGER, zi TEXT, pinyin TEXT, ytzi TEXT,"
               " shiyi TEXT, yanbian TEXT, cy TEXT, cysy TEXT, cgResult INTEGER DEFAULT 0)")
    db.execute("CREATE TABLE pinyin (id INTEGER PRIMARY KEY, refid INTEGER, zi TEXT, head TEXT, py TEXT,"
               " diaohao INTEGER, pyj TEXT, sd TEXT, pz TEXT, yb TEXT, ym TEXT)")
    for bh, (zi, pys) in enumerate(readings().items(), 1):
        db.execute("INSERT INTO hz (bh, zi, pinyin) VALUES (?,?,?)", (bh, zi, ",".join(marked(p) for p in pys)))
        for p in pys:
            base, tone = p[:-1], int(p[-1])
            db.execute("INSERT INTO pinyin (refid, zi, head, py, diaohao, pyj, sd, pz, yb, ym)"
                       " VALUES (?,?,?,?,?,?,?,?,?,?)",
                       (bh, zi, base[0].upper(), marked(p), tone, base, TONES[tone],
                        "平" if tone <= 2 else "仄", "", final(base)))


def fill_gxjd(db):
    # GxjdDao's gxjd_detail, GxjdContentDao's gxjd_content_<typeBh>, GxjdJieshiDao's
    # gxjd_jieshi_<typeBh>, GxjdZsDao's zs (the notes of the chapter-by-chapter groups: none here).
    db.execute("CREATE TABLE gxjd_detail (id INTEGER PRIMARY KEY, bh INTEGER, group_bh INTEGER, name TEXT,"
               " namepy TEXT, zhangjie TEXT)")
    db.execute("CREATE TABLE gxjd_content_%d (id INTEGER PRIMARY KEY, bh INTEGER, zi TEXT, py TEXT)" % SZJ)
    db.execute("CREATE TABLE gxjd_jieshi_%d (id INTEGER PRIMARY KEY, yw TEXT, jieshi TEXT, qishi TEXT)" % SZJ)
    db.execute("CREATE TABLE zs (id INTEGER PRIMARY KEY, xh INTEGER, bh INTEGER, zs TEXT)")
    bh = SZJ + 1
    db.execute("INSERT INTO gxjd_detail (bh, group_bh, name, namepy, zhangjie) VALUES (?,?,?,?,?)",
               (bh, SZJ, "三字经", "sān zì jīng", "人之初"))
    table = readings()
    for zi in SZJ_TEXT:
        py = marked(table[zi][0]) if zi in table else ""
        db.execute("INSERT INTO gxjd_content_%d (bh, zi, py) VALUES (?,?,?)" % SZJ, (bh, zi, py))
    for yw, jieshi, qishi in SZJ_NOTES:
        db.execute("INSERT INTO gxjd_jieshi_%d (yw, jieshi, qishi) VALUES (?,?,?)" % SZJ, (yw, jieshi, qishi))


if __name__ == "__main__":
    build("fhl", fill_fhl)
    build("zidian", fill_zidian)
    build("gxjd", fill_gxjd)
