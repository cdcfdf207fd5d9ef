#!/usr/bin/env python3
"""Reads the list of gaps off the compiler and finds which files compile.

It cleans target/ and makes R and the AARs' classes (mvn generate-sources); then javac compiles every file of
src/main/java and stubs/, the pom's list of files not yet built ignored. The first round's errors,
every one of them, go to target/gaps.txt. Then each file with an error is dropped and javac runs
again, until all that is left compiles. With --write the pom's not-yet-built list becomes the
files so dropped.
"""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
GIVEN_R = {"src/main/java/com/md/fhl/R$id.java", "src/main/java/com/md/fhl/R$mipmap.java",
           "src/main/java/com/gallafen/nplayer/R.java"}
MARK = "<!-- NOT YET BUILT: one file a line -->"

# A clean target/classes holds only the AARs' classes: stale classes of the app would hide gaps.
subprocess.run(["mvn", "-q", "clean", "generate-sources", "dependency:build-classpath",
                "-Dmdep.outputFile=target/classpath.txt"],
               check=True, stdout=subprocess.DEVNULL)
cp = open("target/classpath.txt").read().strip() + ":target/classes"
sources = [os.path.join(d, f) for base in ("src/main/java", "stubs", "target/generated-sources/r")
           for d, _, fs in os.walk(base) for f in fs if f.endswith(".java")]
dropped = set()
out = "target/gaps-classes"
os.makedirs(out, exist_ok=True)
for n in range(1, 50):
    files = [s for s in sources if s not in GIVEN_R and s not in dropped]
    with open("target/gaps-sources.txt", "w") as f:
        f.write("\n".join(files))
    r = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-encoding", "UTF-8", "-source", "11",
                        "-target", "11", "-proc:none", "-XDshould-stop.ifError=FLOW", "-d", out, "-cp", cp,
                        "@target/gaps-sources.txt"], capture_output=True, text=True)
    if n == 1:
        with open("target/gaps.txt", "w") as f:
            f.write(r.stderr)
    bad = {os.path.relpath(m.group(1), root) for m in re.finditer(r"^(\S+\.java):\d+: error:", r.stderr, re.M)}
    print("round %d: %d files with errors" % (n, len(bad)))
    if not bad:
        break
    dropped |= bad
left = sorted(p[len("src/main/java/"):] for p in dropped if p.startswith("src/main/java/"))
print("%d files compile, %d do not (target/gaps.txt has the first round's errors)" % (len(files), len(dropped)))
if "--write" in sys.argv:
    pom = open("pom.xml").read()
    pom = re.sub(re.escape(MARK) + r"\n(\s*<exclude>.*\n)*",
                 MARK + "\n" + "".join("            <exclude>%s</exclude>\n" % p for p in left), pom)
    open("pom.xml", "w").write(pom)
