// The pages' API requests, signed as the app's CountSign signs them: the upper-case md5 of the
// secret, each name and value in name order, and the secret again (method and app_key included).
function md5(text) {
    var s = unescape(encodeURIComponent(text)), n = s.length, w = [], k = [], i, j, hex = '';
    var h = [0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476], r = [7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21];
    for (i = 0; i < 64; i++) k[i] = Math.floor(Math.abs(Math.sin(i + 1)) * 4294967296) | 0;
    for (i = 0; i < n; i++) w[i >> 2] |= s.charCodeAt(i) << (i % 4 * 8);
    w[n >> 2] |= 0x80 << (n % 4 * 8);
    w[(((n + 8) >> 6) + 1) * 16 - 2] = n * 8;
    for (i = 0; i < w.length; i += 16) {
        var a = h[0], b = h[1], c = h[2], d = h[3], f, g, t;
        for (j = 0; j < 64; j++) {
            if (j < 16) { f = (b & c) | (~b & d); g = j; }
            else if (j < 32) { f = (d & b) | (~d & c); g = (5 * j + 1) % 16; }
            else if (j < 48) { f = b ^ c ^ d; g = (3 * j + 5) % 16; }
            else { f = c ^ (b | ~d); g = 7 * j % 16; }
            t = (a + f + k[j] + (w[i + g] | 0)) | 0;
            a = d; d = c; c = b;
            b = (b + (t << r[(j >> 4) * 4 + j % 4] | t >>> (32 - r[(j >> 4) * 4 + j % 4]))) | 0;
        }
        h = [(h[0] + a) | 0, (h[1] + b) | 0, (h[2] + c) | 0, (h[3] + d) | 0];
    }
    for (i = 0; i < 16; i++) hex += ((h[i >> 2] >>> (i % 4 * 8) & 255) + 256).toString(16).slice(1);
    return hex;
}

// "/?name=value&...&sign=..." as CountSign.getTempUrl makes it; values encoded as URLEncoder does.
function signedQuery(method, params) {
    var p = {}, secret = phone.getAppSecret(), sign = secret, query = '/?';
    for (var name in params) if (params[name] != null) p[name] = String(params[name]);
    p.method = method;
    p.app_key = phone.getAppKey();
    Object.keys(p).sort().forEach(function (name) {
        sign += name + p[name];
        query += name + '=' + encodeURIComponent(p[name]).replace(/[!'()~]/g, function (c) {
            return '%' + c.charCodeAt(0).toString(16).toUpperCase();
        }).replace(/%20/g, '+') + '&';
    });
    return query + 'sign=' + md5(sign + secret).toUpperCase();
}

// Calls the method on the app's host: done(data) on code "0", else done(null, msg).
function api(method, params, done) {
    var xhr = new XMLHttpRequest();
    xhr.open('GET', phone.getUrl() + signedQuery(method, params));
    xhr.onload = function () {
        var answer = JSON.parse(xhr.responseText);
        done(answer.code == '0' ? answer.data : null, answer.msg);
    };
    xhr.onerror = function () {
        done(null, '网络连接失败，请稍后重试');
    };
    xhr.send();
}

// A goods item as a row: its picture, title, price after coupon and coupon; a tap shows its detail.
function addRow(item) {
    var row = document.getElementById('list').appendChild(document.createElement('button'));
    row.appendChild(document.createElement('img')).src = item.pic_url;
    row.appendChild(document.createTextNode(item.title + '  券后 ¥' + item.after_price
        + '  券 ¥' + item.quan_price));
    row.onclick = function () {
        openDetail(item.num_iid, item);
    };
}

// Lists the next page of the method's goods in #list; an empty page ends the list, and #note says
// when the first is empty (none) or a request fails.
var page = 0;
function morePage(method, params, none) {
    params.uid = phone.getUid();
    params.p = ++page;
    api(method, params, function (list, msg) {
        if (!list) {
            page--;
            document.getElementById('note').textContent = msg;
        } else if (!list.length) {
            document.getElementById('more').style.display = 'none';
            document.getElementById('note').textContent = page == 1 ? none : '没有更多了';
        } else {
            list.forEach(addRow);
        }
    });
}
