/* Part of the backend stand-in (see Backend): one request as the areas see it. */
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

final class Request {
    final String method;
    /** The path without a trailing slash, e.g. "/api/cms/12/stores". */
    final String path;
    final Map<String, String> query;
    /** The body as sent, and read as a JSON object when it is one (else an empty object). */
    final String raw;
    final JsonObject body;
    /** The Authorization header, or null. */
    final String auth;

    Request(String method, String path, Map<String, String> query, String raw, JsonObject body, String auth) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.raw = raw;
        this.body = body;
        this.auth = auth;
    }

    /** The groups of the path when it matches the pattern and the method is the given one, else null. */
    String[] match(String method, String pattern) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(pattern).matcher(path);
        if (!this.method.equals(method) || !m.matches()) {
            return null;
        }
        String[] groups = new String[m.groupCount() + 1];
        for (int i = 0; i <= m.groupCount(); i++) {
            groups[i] = m.group(i);
        }
        return groups;
    }
}
