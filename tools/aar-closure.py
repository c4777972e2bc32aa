#!/usr/bin/env python3
"""Computes the flat dependency closure of Android libraries (AARs and jars) for a plain Maven build.

Maven cannot resolve AndroidX on its own: the Gradle-written POMs pin hard ranges ("[2.6.2]") and name
AAR-only artifacts without <type>aar</type>. This script walks the POMs itself (compile and runtime scope,
no optional ones), keeps the highest version of every groupId:artifactId, aligns the artifacts of each
androidx group to the group's highest version where that version exists (as Gradle's constraints do),
marks AARs by their <packaging>, and prints every artifact as a direct dependency with a *:* exclusion.
With --pom FILE it writes that list between the "BEGIN aar-closure" / "END aar-closure" markers of FILE.

POMs are fetched with Maven itself (a throw-away POM per round listing the missing ones as type pom, and
dependency:get for the alignment probes) into the local repository (-Dmaven.repo.local if --repo is given).

Usage (the project's invocation is in pom.xml above the BEGIN marker):
  python3 tools/aar-closure.py [--skip GROUP] [--exclude G:A] [--force G:A:V] [--repo DIR] [--pom pom.xml] G:A:V...
"""
import argparse
import os
import re
import subprocess
import sys
import tempfile
import xml.etree.ElementTree as ET

QUALIFIERS = {"alpha": -5, "a": -5, "beta": -4, "b": -4, "milestone": -3, "m": -3, "rc": -2, "cr": -2,
              "snapshot": -1, "": 0, "ga": 0, "final": 0, "release": 0, "sp": 1}


def version_key(version):
    """A sort key close to Maven's ComparableVersion for the versions met here."""
    key = []
    for token in re.findall(r"\d+|[a-zA-Z]+", version):
        if token.isdigit():
            key.append((1, int(token), ""))
        else:
            low = token.lower()
            key.append((0, QUALIFIERS[low], "") if low in QUALIFIERS else (0, 2, low))
    while key and key[-1] in ((1, 0, ""), (0, 0, "")):
        key.pop()
    return [k if k[0] == 1 else (0.5, k[1], k[2]) for k in key]


def newer(a, b):
    return a if b is None or version_key(a) > version_key(b) else b


def strip(tag):
    return tag.split("}", 1)[-1]


def child(element, name):
    for c in element:
        if strip(c.tag) == name:
            return c
    return None


def children(element, name):
    c = child(element, name) if element is not None else None
    return list(c) if c is not None else []


def text(element, name, default=None):
    c = child(element, name) if element is not None else None
    return c.text.strip() if c is not None and c.text else default


class Repository:
    def __init__(self, root, maven_args):
        self.root = root
        self.maven_args = maven_args
        self.models = {}
        self.absent = set()

    def pom_path(self, g, a, v):
        return os.path.join(self.root, *g.split("."), a, v, "%s-%s.pom" % (a, v))

    def fetch(self, coords):
        """Downloads the POMs of coords (and their parents) in one Maven run."""
        deps = "".join(
            "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>pom</type>"
            "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
            "</dependency>" % c for c in sorted(coords))
        with tempfile.TemporaryDirectory() as tmp:
            with open(os.path.join(tmp, "pom.xml"), "w") as f:
                f.write("<project><modelVersion>4.0.0</modelVersion><groupId>tmp</groupId><artifactId>fetch</artifactId>"
                        "<version>1</version><packaging>pom</packaging><dependencies>%s</dependencies></project>" % deps)
            run = subprocess.run(["mvn", "-q", "-B", "-f", os.path.join(tmp, "pom.xml"), *self.maven_args,
                                  "dependency:resolve"], capture_output=True, text=True)
            if run.returncode != 0:
                sys.stderr.write(run.stdout[-3000:] + run.stderr[-3000:])
                sys.exit("fetching POMs failed")

    def exists(self, g, a, v):
        """True if g:a:v is served (probes the registry once, for the alignment)."""
        if os.path.exists(self.pom_path(g, a, v)):
            return True
        if (g, a, v) in self.absent:
            return False
        run = subprocess.run(["mvn", "-q", "-B", *self.maven_args, "dependency:get", "-Dtransitive=false",
                              "-Dartifact=%s:%s:%s:pom" % (g, a, v)], capture_output=True, text=True)
        if run.returncode != 0:
            self.absent.add((g, a, v))
        return run.returncode == 0

    def raw(self, g, a, v, missing):
        path = self.pom_path(g, a, v)
        if not os.path.exists(path):
            missing.add((g, a, v))
            return None
        return ET.parse(path).getroot()

    def model(self, g, a, v, missing):
        """Effective (enough) model: packaging, properties, managed versions and dependencies."""
        if (g, a, v) in self.models:
            return self.models[(g, a, v)]
        root = self.raw(g, a, v, missing)
        if root is None:
            return None
        parent = child(root, "parent")
        base = {"props": {}, "managed": {}, "deps": []}
        if parent is not None:
            base = self.model(text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version"), missing)
            if base is None:
                return None
        props = dict(base["props"])
        props.update({strip(p.tag): (p.text or "").strip() for p in children(root, "properties")})
        props.update({"project.groupId": g, "project.artifactId": a, "project.version": v, "pom.version": v,
                      "version": v, "groupId": g})
        if parent is not None:
            props["project.parent.version"] = props["parent.version"] = text(parent, "version")
            props["project.parent.groupId"] = text(parent, "groupId")

        def resolve(value):
            for _ in range(10):
                if value is None or "${" not in value:
                    break
                value = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), value)
            return value

        managed = dict(base["managed"])
        for d in children(child(root, "dependencyManagement"), "dependencies"):
            dg, da, dv = (resolve(text(d, n)) for n in ("groupId", "artifactId", "version"))
            if text(d, "scope") == "import":
                bom = self.model(dg, da, dv, missing)
                if bom is None:
                    return None
                for key, value in bom["managed"].items():
                    managed.setdefault(key, value)
            else:
                managed[(dg, da)] = (dv, resolve(text(d, "scope")))
        deps = list(base["deps"])
        for d in children(root, "dependencies"):
            dg, da = resolve(text(d, "groupId")), resolve(text(d, "artifactId"))
            dv = resolve(text(d, "version"))
            scope = resolve(text(d, "scope"))
            if dv is None or scope is None:
                mv, ms = managed.get((dg, da), (None, None))
                dv, scope = dv or mv, scope or ms
            excl = {(text(e, "groupId"), text(e, "artifactId")) for e in children(d, "exclusions")}
            deps.append((dg, da, dv, scope or "compile", text(d, "optional") == "true", excl))
        model = {"packaging": resolve(text(root, "packaging", "jar")), "props": props, "managed": managed,
                 "deps": deps}
        self.models[(g, a, v)] = model
        return model


def requested(spec):
    """'[2.6.2]' -> 2.6.2; '[1.0,2.0)' -> 1.0; '1.2.3' -> 1.2.3."""
    if spec and spec[0] in "[(":
        return [p.strip() for p in spec.strip("[]()").split(",") if p.strip()][0]
    return spec


def main():
    ap = argparse.ArgumentParser(description=__doc__.split("\n\n")[0])
    ap.add_argument("roots", nargs="+", help="groupId:artifactId:version")
    ap.add_argument("--skip", action="append", default=[], help="groupId left out (with its subtree)")
    ap.add_argument("--exclude", action="append", default=[], help="groupId:artifactId left out")
    ap.add_argument("--force", action="append", default=[], help="groupId:artifactId:version to use")
    ap.add_argument("--repo", help="local repository (default ~/.m2/repository)")
    ap.add_argument("--pom", help="write the list between the markers of this pom.xml")
    args = ap.parse_args()

    repo_dir = args.repo or os.path.expanduser("~/.m2/repository")
    repo = Repository(repo_dir, ["-Dmaven.repo.local=" + repo_dir] if args.repo else [])
    roots = [tuple(r.split(":")) for r in args.roots]
    forced = {tuple(f.split(":")[:2]): f.split(":")[2] for f in args.force}
    excluded = {tuple(e.split(":")) for e in args.exclude}

    def skipped(g, a):
        return g in args.skip or (g, a) in excluded

    chosen = {}
    while True:
        missing, seen, wanted = set(), {}, {}
        stack = [(g, a, v, frozenset()) for g, a, v in roots]
        while stack:
            g, a, v, excl = stack.pop()
            v = forced.get((g, a)) or chosen.get((g, a)) or v
            wanted[(g, a)] = newer(v, wanted.get((g, a)))
            if (g, a, v) in seen:
                continue
            model = repo.model(g, a, v, missing)
            seen[(g, a, v)] = model
            if model is None:
                continue
            for dg, da, dv, scope, optional, dexcl in model["deps"]:
                if optional or scope not in ("compile", "runtime") or skipped(dg, da) or (dg, da) in excl \
                        or (dg, "*") in excl or ("*", "*") in excl:
                    continue
                dv = requested(dv)
                wanted[(dg, da)] = newer(dv, wanted.get((dg, da)))
                stack.append((dg, da, dv, excl | frozenset(dexcl)))
        if missing:
            print("fetching %d POMs" % len(missing), file=sys.stderr)
            repo.fetch(missing)
            continue
        # Align each androidx group to its highest version where that version is served.
        groups = {}
        for (g, a), v in wanted.items():
            if g.startswith("androidx."):
                groups[g] = newer(v, groups.get(g))
        for (g, a), v in list(wanted.items()):
            top = groups.get(g)
            if top and top != v and (g, a) not in forced and repo.exists(g, a, top):
                wanted[(g, a)] = top
        for key in wanted:
            wanted[key] = newer(wanted[key], chosen.get(key))
        if wanted == chosen:
            break
        chosen = wanted

    lines = []
    for (g, a), v in sorted(chosen.items()):
        packaging = repo.models[(g, a, v)]["packaging"]
        if packaging == "pom":
            continue
        kind = "<type>aar</type>" if packaging == "aar" else ""
        lines.append("<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s"
                     "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
                     "</dependency>" % (g, a, v, kind))
    aars = sum("<type>aar" in line for line in lines)
    print("%d artifacts: %d aar, %d jar" % (len(lines), aars, len(lines) - aars), file=sys.stderr)
    if not args.pom:
        print("\n".join(lines))
        return
    with open(args.pom) as f:
        pom = f.read()
    begin = re.search(r"[ \t]*<!-- BEGIN aar-closure.*?-->\n", pom, re.S)
    end = re.search(r"[ \t]*<!-- END aar-closure", pom)
    if not begin or not end:
        sys.exit("markers not found in " + args.pom)
    indent = re.match(r"[ \t]*", end.group(0)).group(0)
    body = "".join(indent + line + "\n" for line in lines)
    with open(args.pom, "w") as f:
        f.write(pom[:begin.end()] + body + pom[end.start():])


if __name__ == "__main__":
    main()
