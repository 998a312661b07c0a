#!/usr/bin/env python3
"""Stand-in for the quality prize's web API, which can't be reached here.

Run: python3 stubs/api_server.py PORT. It answers every call the app makes from the data files
in stubs/data, and serves the pictures, PDFs and pages in stubs/files under /files/:
  /api/?action=aboutprize | applications | contactus | siteurl
  /api/?action=sections&module=companies
  /api/?action=filter&module=M[&page=N][&did=ID]   pages of PAGE_SIZE items counted from 1;
      more is 1 on a page's items while a later page exists; did keeps the items of one section.
Picture and site addresses in the data are paths, made absolute from the request's Host.
"""
import json
import os
import sys
from http.server import HTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlsplit, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
PAGE_SIZE = 4


def load(name):
    with open(os.path.join(HERE, "data", name), encoding="utf-8") as f:
        return f.read() if name.endswith(".html") else json.load(f)


class Handler(BaseHTTPRequestHandler):
    def absolute(self, path):
        return "http://%s%s" % (self.headers["Host"], path) if path else ""

    def api(self, query):
        action = query.get("action", [""])[0]
        if action == "aboutprize":
            return load("about.json")
        if action in ("applications", "contactus"):
            return {action: load(action + ".html")}
        if action == "siteurl":
            return {"WebSiteUrl": self.absolute(load("site.json")["WebSiteUrl"])}
        module = query.get("module", [""])[0]
        if action == "sections" and module == "companies":
            return [dict(s, pic=self.absolute(s["pic"])) for s in load("sections.json")]
        modules = load("modules.json") if action == "filter" else {}
        if module in modules:
            items = modules[module]
            if "did" in query:
                items = [i for i in items if str(i.get("did")) == query["did"][0]]
            page = int(query.get("page", ["1"])[0])
            start = (page - 1) * PAGE_SIZE
            more = 1 if len(items) > start + PAGE_SIZE else 0
            return [dict({k: v for k, v in i.items() if k != "did"}, pic=self.absolute(i["pic"]), more=more)
                    for i in items[start:start + PAGE_SIZE]]
        return None

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path.rstrip("/") == "/api":
            answer = self.api(parse_qs(url.query))
            if answer is not None:
                return self.send(200, "application/json; charset=utf-8", json.dumps(answer, ensure_ascii=False).encode("utf-8"))
        else:
            path = os.path.normpath(os.path.join(HERE, url.path.lstrip("/")))
            if path.startswith(os.path.join(HERE, "files") + os.sep) and os.path.isfile(path):
                types = {".png": "image/png", ".pdf": "application/pdf", ".html": "text/html; charset=utf-8"}
                with open(path, "rb") as f:
                    return self.send(200, types.get(os.path.splitext(path)[1], "application/octet-stream"), f.read())
        self.send(404, "text/plain", b"not found")

    def send(self, status, content_type, body):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
