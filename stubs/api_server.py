#!/usr/bin/env python3
"""Stand-in for the forum's API server, which can't be had: answers the app's
TribeService.getTabData (GET /tribe/tab-data?tribe_id=&tab_id=&page=&cursor=) from the posts in
tab_data.json beside this file, a page at a time.

Usage: python3 stubs/api_server.py [port]   (default 8080, on localhost)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PAGE_SIZE = 3
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "tab_data.json"), encoding="utf-8") as f:
    POSTS = json.load(f)


def tab_data(query):
    """One page of a circle's tab: page 1 from the top, a later page after the item with id cursor."""
    params = {}
    for name in ("tribe_id", "tab_id", "page", "cursor"):
        try:
            params[name] = int(query[name][0])
        except (KeyError, ValueError):
            return {"ret": 1, "text": "missing or non-numeric parameter: " + name, "data": None}
    posts = POSTS.get(str(params["tribe_id"]), {}).get(str(params["tab_id"]), [])
    start = 0
    if params["page"] > 1:
        ids = [post["id"] for post in posts]
        start = ids.index(params["cursor"]) + 1 if params["cursor"] in ids else len(posts)
    items = posts[start:start + PAGE_SIZE]
    cursor = str(items[-1]["id"]) if items else str(params["cursor"])
    return {"ret": 0, "text": "", "data": {"items": items, "cursors": cursor}}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path != "/tribe/tab-data":
            self.send_error(404)
            return
        body = json.dumps(tab_data(parse_qs(url.query)), ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("API stand-in on http://localhost:%d/" % port)
    ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
