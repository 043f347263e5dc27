// 本地网页共用：地址参数、接口请求、课程列表
// API 与 R.string.App_URL 是同一个地址：页面打开时不带它，改一处要改另一处
var API = param('jf_url') || 'http://127.0.0.1:38917/api/';

function param(key) {
    var m = new RegExp('[?&]' + key + '=([^&#]*)').exec(location.href);
    return m ? decodeURIComponent(m[1]) : '';
}

function $(id) {
    return document.getElementById(id);
}

// 表单方式 POST 到接口，status 为 1 时回调，否则显示错误
function post(path, data, done) {
    var xhr = new XMLHttpRequest(), body = [];
    for (var k in data) body.push(k + '=' + encodeURIComponent(data[k]));
    xhr.open('POST', API + path);
    xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
    xhr.onload = function () {
        var r = JSON.parse(xhr.responseText);
        if (r.status == 1) done(r); else $('msg').textContent = r.error;
    };
    xhr.send(body.join('&'));
}

// 课程列表，点击打开课程详情
function courses(list, empty) {
    var ul = $('list');
    ul.innerHTML = '';
    if (!list.length) $('msg').textContent = empty;
    list.forEach(function (c) {
        var li = document.createElement('li');
        li.textContent = c.contentName + '（' + c.courseName + '）';
        li.onclick = function () {
            JYJSInterface.openNewNativePage('1', 'videoDetails',
                JSON.stringify({courseId: String(c.courseId), contentId: String(c.id)}));
        };
        ul.appendChild(li);
    });
}
