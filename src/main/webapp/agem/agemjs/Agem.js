/*
 * The functions the forms' button scripts call. The page writes each button's URL (the fourth
 * Button argument) into AgemForm.urls[formName][buttonId]; a clicked button posts its form there.
 * Without a URL the target is the sibling action of the form's own action: list, add (empty id
 * field) or edit. URLs are relative to the page's base (the context root).
 */
var Agem = {
	PATH: '',
	PAGENATED_PARAMS: '',
	DEFAULT_LANGUAGE: 'tr',
	url: function (u) {
		return /\.do(\?|$)/.test(u) ? u : u + '.do';
	},
	/** the button (or other element) whose click is being handled */
	button: function () {
		var t = window.event && window.event.target;
		return t && t.closest ? t.closest('button,[type=button],input,a') : document.activeElement;
	},
	/** 'il/empty.do' on a genel/x/y page is genel/il/empty.do */
	open: function (u) {
		var p = Agem.PATH.split('/');
		if (p.length == 3 && u.split('?')[0].split('/').length == 2) u = p[0] + '/' + u;
		location.href = Agem.url(u);
	},
	ajax: function (u, data, callback) {
		var x = new XMLHttpRequest(), k, q = [];
		for (k in data || {}) q.push(encodeURIComponent(k) + '=' + encodeURIComponent(data[k]));
		x.open('POST', Agem.url(u));
		x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
		x.onload = function () { if (callback) callback(JSON.parse(x.responseText)); };
		x.send(q.join('&'));
	},
	empty: function () {},
	menuClick: function () { return true; }
};

var AgemForm = {
	urls: {},
	/** the named form, else the one holding the clicked button, else the first one */
	form: function (name) {
		var b = Agem.button();
		return (name && document.forms[name]) || (b && b.form) || (b && b.closest && b.closest('form')) || document.forms[0];
	},
	buttonUrl: function (f) {
		var b = Agem.button(), u = f && b && AgemForm.urls[f.getAttribute('name')];
		return u && u[b.id];
	},
	/** genel/il/select.do and 'edit' give genel/il/edit; yetkiRolSelect.do and 'edit' give yetkiRolEdit */
	sibling: function (f, seg) {
		var a = (f.getAttribute('action') || '').replace(/\.do.*$/, ''), i = a.lastIndexOf('/');
		return i >= 0 ? a.substring(0, i + 1) + seg : a.replace(/[A-Z][a-z]*$/, '') + seg.charAt(0).toUpperCase() + seg.substring(1);
	},
	post: function (f, u) {
		f.setAttribute('action', Agem.url(u));
		f.submit();
	},
	submit: function (idField, name) {
		var f = AgemForm.form(name), id = idField && f.elements[idField];
		AgemForm.post(f, AgemForm.buttonUrl(f) || AgemForm.sibling(f, idField == null ? 'list' : !id || id.value ? 'edit' : 'add'));
	},
	del: function (idField, name) {
		var f = AgemForm.form(name);
		if (confirm('Kayıt silinsin mi?')) AgemForm.post(f, AgemForm.buttonUrl(f) || AgemForm.sibling(f, 'delete'));
	},
	reset: function (name) {
		var f = AgemForm.form(name), u = AgemForm.buttonUrl(f);
		if (u) location.href = Agem.url(u); else f.reset();
	},
	/** empties the form, then fills it from data */
	open: function (name, data, focus) {
		var f = AgemForm.form(name), i, k;
		for (i = 0; i < f.elements.length; i++) {
			if (/^(text|hidden|password|textarea|select-one|date|number)$/.test(f.elements[i].type) && f.elements[i].name != 'forward') f.elements[i].value = '';
		}
		for (k in data || {}) if (f.elements[k]) f.elements[k].value = data[k];
		if (focus && f.elements[focus]) f.elements[focus].focus();
	},
	close: function (name) {
		var e = document.getElementById(name);
		if (e) e.style.display = 'none';
	},
	autocomplete: function () {}
};

var AgemWM = {
	submit: AgemForm.submit,
	link: function (selector, o) { Agem.open(o.url); },
	window: function (o) { window.open(Agem.url(o.link || o.url)); },
	top: function () { return window; },
	acPrepare: function () {}
};

var AgemTable = { DATA: {} };

/** posts the button's form to the button's URL; empty and search URLs are opened instead */
function agemGo(ask) {
	var f = AgemForm.form(), u = AgemForm.buttonUrl(f);
	if (ask && !confirm('Kayıt silinsin mi?')) return;
	if (u && /(\/|[a-z])(empty|search|Empty|Search)(\.do)?$/.test(u)) location.href = Agem.url(u);
	else AgemForm.post(f, u || f.getAttribute('action'));
}

var Other = {
	submitRaporForm: function () { agemGo(); },
	isyeriGozat: function (id) { Agem.open('genel/isyeri/select.do?isyeriId=' + id); }
};

/* plainest versions of screen functions named by buttons; a screen's own script replaces them */
function gonder() { agemGo(); }
function listele() { agemGo(); }
function kaydet() { agemGo(); }
function sayfaKaydet() { agemGo(); }
function kayitKaydet() { agemGo(); }
function kullaniciKaydet() { agemGo(); }
function raporAl() { agemGo(); }
function temizle() { agemGo(); }
function yeniKayit() { agemGo(); }
function yeniForm() { agemGo(); }
function sil() { agemGo(true); }
function kayitSil() { agemGo(true); }
function kaydiSil() { agemGo(true); }
function kapat() { history.back(); }
