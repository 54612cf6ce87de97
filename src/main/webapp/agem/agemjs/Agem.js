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
	/** 'il/empty.do' on a genel/x/y page is genel/il/empty.do; a sub-screen's own empty page (UST) opens with its parent's id */
	open: function (u) {
		var p = Agem.PATH.split('/'), k = Agem.UST, e = k && AgemForm.form().elements, v = e && (e[k] || e[k + 'Param']);
		if (p.length == 3 && u.split('?')[0].split('/').length == 2) u = p[0] + '/' + u;
		if (v && v.value && Agem.url(u) == p[0] + '/' + p[1] + '/empty.do') u = Agem.url(u) + '?' + k + '=' + v.value;
		location.href = Agem.url(u);
	},
	/** on a sub-screen listed from its parent's page with its id (the page shell's YENI_KAYITLAR), the record's field of that id
	    (on the list the same + Param), which Kaydet stores the child under */
	UST: '',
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
	/** refuses while a field marked mandatory is empty (a delete goes on) and names its label, as the server's messages do */
	post: function (f, u) {
		for (var i = 0, e, l; !/delete(\.do)?$/i.test(u) && (e = f.elements[i]); i++) {
			// a hidden field left empty posts its resetValue (genel/digerSayfa: the dil WebDil hides and fixes to tr)
			if (e.type == 'hidden' && !e.value && e.hasAttribute('resetValue')) e.value = e.getAttribute('resetValue');
			if (e.getAttribute('mandatory') == 'true' && !e.value.trim()) {
				l = document.getElementById(e.name + 'Label');
				return alert((e.getAttribute('label') || (l ? l.textContent : e.name)).replace(/<[^>]*>/g, ' ') + ' alanı zorunludur.');
			}
		}
		f.setAttribute('action', Agem.url(u));
		f.submit();
	},
	submit: function (idField, name) {
		var f = AgemForm.form(name), id = idField && f.elements[idField], u = AgemForm.buttonUrl(f);
		// a save button's URL names its right: the record's id tells add from edit
		if (id && u) u = u.replace(/(add|edit)$/, id.value ? 'edit' : 'add');
		AgemForm.post(f, u || AgemForm.sibling(f, idField == null ? 'list' : !id || id.value ? 'edit' : 'add'));
	},
	del: function (idField, name) {
		var f = AgemForm.form(name);
		if (confirm('Kayıt silinsin mi?')) AgemForm.post(f, AgemForm.buttonUrl(f) || AgemForm.sibling(f, 'delete'));
	},
	/* a URL naming the screen's delete (the right of the silinen* screens' Temizle) opens the screen's search */
	reset: function (name) {
		var f = AgemForm.form(name), u = AgemForm.buttonUrl(f);
		if (u) Agem.open(u.replace(/delete$/, 'search')); else f.reset();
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
	/** as the user types, the url (or what the url function gives for the field) is asked with varname=the text and
	    pageSize; each answer is offered in the field's list by its property of the field's name (an SGK number box offers
	    sgkNo, tckNo the TC number), else by its value, label or info, and the one chosen goes to the callback with the
	    field that fired it */
	autocomplete: function (id, o) {
		var e = document.getElementById(id), l = document.createElement('datalist'), s = {}, k = e.name.replace(/^.*\./, '').replace(/Param$/, '');
		l.id = id + 'Secenekler';
		e.setAttribute('list', l.id);
		e.parentNode.appendChild(l);
		e.addEventListener('input', function () {
			var d = { pageSize: o.pageSize };
			if (s[e.value]) return o.callback && o.callback(s[e.value], e);
			d[o.varname] = e.value;
			Agem.ajax(typeof o.url == 'function' ? o.url(e) : o.url, d, function (r) {
				l.innerHTML = ''; s = {};
				r.forEach(function (x) {
					var v = x[k] != null ? x[k] : x.value != null ? x.value : x.label || x.info;
					s[v] = x; l.appendChild(new Option(v == x.value ? x.label || x.info || '' : x.value, v));
				});
			});
		});
	}
};

var AgemWM = {
	submit: AgemForm.submit,
	link: function (selector, o) { Agem.open(o.url); },
	window: function (o) { window.open(Agem.url(o.link || o.url)); },
	top: function () { return window; },
	acPrepare: function () {}
};

var AgemTable = { DATA: {} };

/** HTMLDateInput: the field stays text, dd/mm/yyyy as the server reads it; with showButton a button beside it opens the
    browser's date picker (a hidden date input), whose chosen day is written into the field */
var AgemDate = {
	attachEvents: function (id, showButton) {
		var e = document.getElementById(id), b = document.createElement('button'), d = document.createElement('input');
		if (!e || !showButton) return;
		b.type = 'button'; b.className = 'agem-date-button'; b.title = 'Takvim'; b.textContent = '\u2026';
		d.type = 'date'; d.className = 'agem-date-picker'; d.tabIndex = -1;
		b.onclick = function () { d.value = e.value.split('/').reverse().join('-'); d.showPicker(); };
		d.onchange = function () { if (d.value) { e.value = d.value.split('-').reverse().join('/'); e.dispatchEvent(new Event('change')); } };
		e.parentNode.insertBefore(b, e.nextSibling);
		e.parentNode.insertBefore(d, b.nextSibling);
	}
};

/** HTMLDoubleInput, HTMLIntegerInput, HTMLArrayInput: the field keeps what the server reads: digits only at precision 0,
    else digits, the "." grouping and one decimal comma with at most precision decimals */
var AgemDouble = {
	attachEvents: function (id, precision) {
		var e = document.getElementById(id);
		if (e) e.addEventListener('input', function () {
			var p = e.value.replace(precision ? /[^\d.,]/g : /\D/g, '').split(','), v = p.shift();
			if (p.length) v += ',' + p.join('').replace(/\./g, '').substring(0, precision);
			if (v != e.value) e.value = v;
		});
	}
};

/** posts the button's form to the button's URL; empty and search URLs are opened instead */
function agemGo(ask) {
	var f = AgemForm.form(), u = AgemForm.buttonUrl(f);
	if (ask && !confirm('Kayıt silinsin mi?')) return;
	if (u && /(\/|[a-z])(empty|search|Empty|Search)(\.do)?$/.test(u)) Agem.open(u);
	else AgemForm.post(f, u || f.getAttribute('action'));
}

var Other = {
	/** a report form posts to its button's URL, else to the report action of its own screen */
	submitRaporForm: function () { var f = AgemForm.form(); AgemForm.post(f, AgemForm.buttonUrl(f) || AgemForm.sibling(f, 'report')); },
	isyeriGozat: function (id) { Agem.open('genel/isyeri/select.do?isyeriId=' + id); },
	/** the callback of an autocomplete whose chosen value is the field's value already (dava, gelenEvrak, gidenEvrak) */
	empty: Agem.empty
};

/** a textarea with a maxlength: its text is cut to it, and its counter shows the characters left */
var AgemValidation = {
	checkTextareaMaxLength: function (t) {
		var n = parseInt(t.getAttribute('maxlength'), 10), s = document.getElementById(t.id + '_remainingLengthSpan');
		if (t.value.length > n) t.value = t.value.substring(0, n);
		if (s) s.textContent = n - t.value.length;
	}
};

/* genel/istatistik: Yenile lists the chosen type's figures by province again (select), Liste the table of the provinces
   (list), Excel Harita the map workbook (list with harita=1), Yazdır prints the page; the figures are the other unions'
   (konf=1) where the form offers unions to ask, else this installation's own */
function istatistik(u) { var f = AgemForm.form(); f.elements.konf.value = f.elements.sendika.options.length > 1 ? '1' : '0'; AgemForm.post(f, u); }
function ayarla() { istatistik('genel/istatistik/select'); }
function excel_liste() { istatistik('genel/istatistik/list'); }
function excel_harita() { istatistik('genel/istatistik/list.do?harita=1'); }
function yazdir() { window.print(); }
/* genel/isyeri: the short name asked is given to every workplace the search's filter finds (list with kisaAdAta) */
function kisaAdAta() {
	var f = AgemForm.form(), k = prompt('Kısa Ad');
	if (k != null) AgemForm.post(f, 'genel/isyeri/list.do?kisaAdAta=1&atananKisaAd=' + encodeURIComponent(k));
}
/* genel/uye, uyeKayit, digerSendikadanCekilme: the workplace (its record by id) fills the form's workplace fields: on uyeKayit
   the membership's entry workplace (uye.girisIsyeri.x, uye.isyeriId), elsewhere isyeri.x and isyeriId */
function calismaIsyeri(id, e) {
	var o = e['uye.isyeriId'] ? 'uye.' : '', g = o ? 'uye.girisIsyeri.' : 'isyeri.';
	if (id) Agem.ajax('genel/isyeri/autocomplete', { isyeriIdParam: id, pageSize: 1 }, function (r) {
		for (var k in r[0]) if (e[g + k]) e[g + k].value = r[0][k] == null ? '' : r[0][k];
		e[o + 'isyeriId'].value = id;
	});
}
/* uyeKayit's Değiştir: the listed workplace (isyeri.x) becomes the membership's entry workplace */
function isyeriAta() { var e = AgemForm.form().elements; calismaIsyeri(e['isyeri.isyeriId'].value, e); }
/* the person's (kisiId, else the T.C. no) employment at the date of the first of the fields named that the form has
   (genel/calisanBilgi), handed to sonra with the form's fields and the person's parameter */
function calismaBul(tarihler, sonra) {
	var e = AgemForm.form().elements, k = e.kisiId || e['uye.kisiId'], t = tarihler.filter(function (n) { return e[n]; })[0],
		p = k && k.value ? 'kisiIdParam=' + k.value : e.tckNo && e.tckNo.value ? 'tckNoParam=' + e.tckNo.value : '';
	if (p) Agem.ajax('genel/calisanBilgi/autocomplete.do?' + p, { tarihParam: t ? e[t].value : '', pageSize: 1 }, function (r) { sonra(r[0], e, p); });
}
/* Yenile: the employment found fills the workplace fields and its entry date; with none, the flag (olustur) makes the
   save create it at the workplace, whose fields are then opened to be chosen */
function calismaYenile(tarihler, olustur) {
	calismaBul(tarihler, function (r, e) {
		if (e.cikisIseGirisTarihi) e.cikisIseGirisTarihi.value = r ? r.girisTarihi : '';
		if (e.calismaKaydiOlustur) e.calismaKaydiOlustur.value = r ? 0 : olustur;
		if (r) return calismaIsyeri(r.isyeriId, e);
		for (var i = 0; i < e.length; i++) if (/^isyeri\./.test(e[i].name)) e[i].readOnly = false;
		alert('Çalışma kaydı bulunamadı.');
	});
}
/* Çalışma Kaydına Git: that employment (genel/calisan), else the person's employments */
function calismaGit(tarihler) {
	calismaBul(tarihler, function (r, e, p) { Agem.open(r ? 'genel/calisan/select.do?calisanId=' + r.calisanId : 'genel/calisanBilgi/list.do?' + p); });
}
var GIRIS_TARIHLERI = ['girisBasvuruTarihi', 'uye.girisBasvuruTarihi', 'cekilmeTarihi'], CIKIS_TARIHLERI = ['cikisBasvuruTarihi', 'cekilmeTarihi'];
function girisCalismaYenile(olustur) { calismaYenile(GIRIS_TARIHLERI, olustur); }
function cikisCalismaYenile(olustur) { calismaYenile(CIKIS_TARIHLERI, olustur); }
function girisCalismaGit() { calismaGit(GIRIS_TARIHLERI); }
function cikisCalismaGit() { calismaGit(CIKIS_TARIHLERI); }
/* genel/digerSendikadanCekilme: the EK-6 file is attached to the withdrawal record as dosyaEkle attaches a file; the page's
   address becomes the record's, so that the reload after it reads the record instead of posting the saved form again */
function ek6Yukle() {
	var f = AgemForm.form(), id = f.elements.istifaDigerId.value;
	if (id) history.replaceState(null, '', AgemForm.sibling(f, 'select') + '.do?istifaDigerId=' + id);
	dosyaEkle();
}
/* genel/uyeSayilariMatris, uyeCsgbAnaliz: the row field or the branch chosen is read when listing */
function dikeyAlanChanged() {}
function subeDegisti() {}

/* default versions of screen functions named by buttons; a screen's own script replaces them */
/* with a form name (genel/calisanTransfer) the form goes to its own screen's edit */
function gonder(name) { var f = AgemForm.form(name); if (name) AgemForm.post(f, AgemForm.sibling(f, 'edit')); else agemGo(); }
function listele() { agemGo(); }
/* a new record (its id field, screen name + Id, empty) is added where the save button's URL names the edit (genel/calisan,
   sozlesmeDonem) */
function kaydet() {
	var f = AgemForm.form(), u = AgemForm.buttonUrl(f), id = f.elements[Agem.PATH.split('/')[1] + 'Id'];
	if (u && id && !id.value) AgemForm.post(f, u.replace(/edit$/, 'add')); else agemGo();
}
function sayfaKaydet() { agemGo(); }
/* saves the page's record: add while its id field (screen name + Id) is empty, else edit */
function kayitKaydet() { AgemForm.submit(Agem.PATH.split('/')[1] + 'Id'); }
function kullaniciKaydet() { agemGo(); }
function raporAl() { agemGo(); }
function temizle() { agemGo(); }
function yeniKayit() { agemGo(); }
/* with a URL it opens that page; as AgemForm.open's data (no URL) it gives an empty record */
function yeniForm() { if (AgemForm.buttonUrl(AgemForm.form())) agemGo(); return {}; }
function sil() { AgemForm.del(); }
function kayitSil() { agemGo(true); }
function kaydiSil() { agemGo(true); }
function kapat() { history.back(); }
function incele() { AgemForm.post(AgemForm.form(), 'yetkiSyncSelect'); }
function sync() { AgemForm.post(AgemForm.form(), 'yetkiSyncEdit'); }
/* the help text of the page: genel/metin (s_yardim) or agemutils/metin (x_yardim) */
function yardimIcerik() { Agem.open((Agem.PATH.indexOf('genel/') == 0 ? 'genel' : 'agemutils') + '/metin/select.do?tur=yardim&yardimId=' + AgemForm.form().elements.yardimId.value); }
/* the file store of the page: genel/dosya (startup) or dosya (agemutils) */
function dosyaYolu() { return Agem.PATH.indexOf('genel/') == 0 ? 'genel/dosya/' : 'dosya/'; }
function dosyaKaydet() { var f = AgemForm.form(); AgemForm.post(f, dosyaYolu() + (f.elements.dosyaId.value ? 'edit' : 'add')); }
function dosyaTemizle() { Agem.open(dosyaYolu() + 'empty'); }
function tumDosyalariGoster() { Agem.open(dosyaYolu() + 'list'); }
/* the file chosen is stored (genel/dosya/add) and attached to the page's object (Agem.NESNE, else the form's first field: its name and value) */
function dosyaEkle() {
	var f = AgemForm.form(), n = Agem.NESNE || { kod: f.elements[0].name, id: f.elements[0].value }, i = document.createElement('input');
	i.type = 'file';
	i.onchange = function () {
		var d = new FormData(), x = new XMLHttpRequest();
		d.append('dosya', i.files[0]);
		x.open('POST', 'genel/dosya/add.do');
		x.onload = function () {
			var r = JSON.parse(x.responseText);
			if (r.message) alert(r.message);
			else Agem.ajax('genel/nesneDosya/add', { nesneKod: n.kod, nesneId: n.id, dosyaId: r.dosyaId, json: 1 }, function () { location.reload(); });
		};
		x.send(d);
	};
	i.click();
}
/* the csv screens' "Yükle"/"İncele": the chosen file is read (select); "Güncelle" applies it (edit) */
function dosyaYukle() { var f = AgemForm.form(); AgemForm.post(f, AgemForm.sibling(f, 'select')); }
var calisanDosyaYukle = dosyaYukle, istenCikarmaDosyaYukle = dosyaYukle, dosyaIsle = dosyaYukle;
function guncelle() { var f = AgemForm.form(); AgemForm.post(f, AgemForm.sibling(f, 'edit')); }
function openIsyeri() { Agem.open('genel/csgbIsyeri/list.do'); }
function metinGirisi() { var e = AgemForm.form().elements; Agem.open('genel/metin/select.do?' + (e.digerSayfaId ? 'tur=digerSayfa&digerSayfaId=' + e.digerSayfaId.value : 'tur=sayfa&sayfaId=' + e.sayfaId.value)); }
/* genel/orgBirim, orgKisi: the unit's description, the person's short CV (genel/metin) */
function aciklama() { Agem.open('genel/metin/select.do?tur=birimAciklama&orgBirimId=' + AgemForm.form().elements.orgBirimId.value); }
function ozgecmis() { Agem.open('genel/metin/select.do?tur=kisiOzgecmis&orgKisiId=' + AgemForm.form().elements.orgKisiId.value); }
/* genel/sayfa: its survey, contact fields, preview (encryptTimestamp gives preview_url and the key), and its videos,
   photos and files: a file chosen (after asking) is stored (genel/dosya/add) and added to the page, then the list opens */
function sayfaIdDegeri() { return AgemForm.form().elements.sayfaId.value; }
function anketBilgiGir() { Agem.open('genel/sayfaAnket/select.do?sayfaId=' + sayfaIdDegeri()); }
function iletisimBilgiGir() { var e = AgemForm.form().elements['iletisim.adres1']; if (e) e.focus(); }
function onIzleme() { var e = AgemForm.form().elements; Agem.ajax('encryptTimestamp.do', null, function (d) { window.open(d.url + '?x=' + d.data + '&tur=' + e.sayfaTur.value + '&id=' + e.sayfaId.value); }); }
function sayfaBelge(ekran, tip) {
	var s = sayfaIdDegeri(), liste = function () { Agem.open('genel/' + ekran + '/list.do?sayfaIdParam=' + s); }, i = document.createElement('input');
	if (!confirm('Dosya eklensin mi?')) return liste();
	i.type = 'file';
	i.onchange = function () {
		var d = new FormData(), x = new XMLHttpRequest();
		d.append('dosya', i.files[0]);
		d.append('denetimTip', tip);
		x.open('POST', 'genel/dosya/add.do');
		x.onload = function () { var r = JSON.parse(x.responseText); if (r.message) alert(r.message); else Agem.ajax('genel/' + ekran + '/add', { sayfaId: s, dosyaId: r.dosyaId, json: 1 }, liste); };
		x.send(d);
	};
	i.click();
}
function sayfaVideolari() { sayfaBelge('sayfaVideo', 'video'); }
function sayfaResimleri() { sayfaBelge('sayfaResim', 'resim'); }
function sayfaDosyalari() { sayfaBelge('sayfaDosya', 'dosya'); }
function subeFiltrele() { agemGo(); }
function sayfaTurChanged() {}
function yayinSubeChange() {}
function kayitKapat() { kapat(); }
/* mobil/kullaniciAnahtar: a new mobile key for the user (the button's URL, mobil/kullaniciAnahtar/edit) */
function generateKey() { agemGo(); }
/* genel/isci, isyeri, isyeriUye: delete the worker, the worker's ÇSGB workplaces, the workplace's worker counts and ÇSGB
   analysis, evaluate again, the evaluation as Excel (its table's export with the total row) */
function isciSil() { AgemForm.del('kisiId'); }
function csgb() { Agem.open('genel/csgbIsyeriUye/list.do?tckNoParam=' + AgemForm.form().elements['kisi.tckNo'].value); }
function isciSayisiDuzenle() { Agem.open('genel/isciSayisi/list.do?isyeriIdParam=' + AgemForm.form().elements.isyeriId.value); }
function csgbyeGit() { Agem.open('genel/isyeriCsgbAnaliz/select.do?isyeriIdParam=' + AgemForm.form().elements.isyeriId.value); }
function degerlendir() { agemGo(); }
function excel() { var a = document.querySelector('.exportlinks a'); if (a) location.href = a.href + '&excel=1'; }
/* genel/isyeriUye: Başvuru Girişi, a new application of the workplace; Üye Listesi, the members list (yetkiAnalizi, UYELER)
   of the workplace at the chosen date */
function basvuruGirisi() { Agem.open('genel/basvuru/empty.do?isyeriId=' + AgemForm.form().elements.isyeriId.value); }
function yetkiAnalizi() { var e = AgemForm.form().elements; Agem.open('genel/yetkiAnalizi/search.do?turParam=UYELER&isyeriIdParam=' + e.isyeriId.value + '&tarihParam=' + encodeURIComponent(e.degerlendirmeTarihi.value)); }
/* genel/isyeriCsgbAnaliz: Filtrele lists; genel/isletmeAidatFarkAnaliz: Aidat İşlemleri, the business's dues of the period */
function islem() { agemGo(); }
function isletmeAidatIslemleri() { var e = AgemForm.form().elements; Agem.open('genel/isletmeAidat/select.do?merkezId=' + e.isyeriId.value + '&donemAy=' + e.donemAy.value + '&donemYil=' + e.donemYil.value); }
/* genel/aidat, aidatFarkAnaliz: the union's dues lines made again (sendikaGuncelle), the workplace list attached last
   loaded or the loaded one deleted (aidat/edit with isyeriYukle or isyeriSil), the analysis and the dues record */
function sayfaYenile() { location.reload(); }
function sendikaGuncelle() { var f = AgemForm.form(); Agem.open(AgemForm.sibling(f, 'select') + '.do?sendikaGuncelle=1&aidatId=' + f.elements.aidatId.value); }
function mesajGoster(r) { if (r['@message']) alert(r['@message'].replace(/<[^>]*>/g, '')); }
function aidatEdit(p) { var d = { aidatId: AgemForm.form().elements.aidatId.value, json: 1 }; d[p] = 1; Agem.ajax('genel/aidat/edit', d, function (r) { mesajGoster(r); location.reload(); }); }
function isyeriListesiYukle() { aidatEdit('isyeriYukle'); }
function isyeriListesiSil() { if (confirm('İşyeri listesi silinsin mi?')) aidatEdit('isyeriSil'); }
function aidatFarkAnalizi() { Agem.open('genel/aidatFarkAnaliz/select.do?aidatId=' + AgemForm.form().elements.aidatId.value); }
function aidatIslemleri() { Agem.open('genel/aidat/select.do?aidatId=' + AgemForm.form().elements.aidatId.value); }
/* genel/aidatDonem: the ids of the period (count), each one made (or made again: yeniden), then the log */
function donemOlustur(yeniden) {
	var e = AgemForm.form().elements, d = function (x) { x.donemAy = e.donemAy.value; x.donemYil = e.donemYil.value; x.yeniden = yeniden ? 'true' : ''; x.json = 1; return x; };
	Agem.ajax('genel/aidatDonem/edit', d({ count: 'true' }), function (r) {
		var ids = r.idler || [], i = 0;
		if (r['@hata']) return mesajGoster(r);
		(function sonraki() {
			if (i < ids.length) Agem.ajax('genel/aidatDonem/edit', d({ id: ids[i++] }), sonraki);
			else Agem.ajax('genel/aidatDonem/edit', d({ log: 'true', count: '' + ids.length }), function () { alert(ids.length + ' kayıt işlendi.'); });
		})();
	});
}
function yenidenOlustur() { donemOlustur(true); }
/* genel/aidatSatirFark: each listed line is fixed (edit), then the list again */
function duzenle() {
	var f = AgemForm.form(), s = Object.keys(AgemTable.DATA).map(function (k) { return AgemTable.DATA[k]; }), i = 0;
	(function sonraki() {
		var r = s[i++];
		if (!r) return AgemForm.post(f, AgemForm.sibling(f, 'list'));
		Agem.ajax('genel/aidatSatirFark/edit', { aidatId: r.aidatId, aidatSatirId: r.aidatSatirId, satirTur: r.satirTur, ucretsizIzinde: r.ucretsizIzinde || '', json: 1 }, sonraki);
	})();
}
/* genel/aidatSihirbazi: the mapped columns go to the chosen period's dues (list with csv); its workplace */
function eslestir() { AgemForm.post(AgemForm.form(), 'genel/aidatSihirbazi/list.do?csv=1'); }
function isyeriGozat() { Other.isyeriGozat(AgemForm.form().elements['eslestirme.isyeriId'].value); }
/* genel/aidatTahsilatGuncelle, aidatUcretGuncelle: the chosen file applied to the period; the amounts of the period */
function tahsilatGuncelle() { guncelle(); }
function ucretGuncelle() { Agem.ajax('genel/aidatUcretGuncelle/edit', { donem: AgemForm.form().elements.donem.value, json: 1 }, mesajGoster); }
/* genel/basvuru, basvuruSurec, calisan, csgbIsyeri */
function sozlesmeKaydi() { Agem.open('genel/sozlesme/select.do?sozlesmeId=' + AgemForm.form().elements.sozlesmeId.value); }
function oncekiSozlesmeKaydi() { Agem.open('genel/sozlesme/select.do?sozlesmeId=' + AgemForm.form().elements.oncekiSozlesmeId.value); }
function bilgiGoster() { alert(AgemForm.form().elements.bilgi.value); }
function isciyeGit(alan) { Agem.open('genel/isci/select.do?kisiId=' + AgemForm.form().elements[alan || 'kisiId'].value); }
function ekle() { agemGo(); }
function isyerineGit() { Other.isyeriGozat(AgemForm.form().elements.isyeriIdSendika.value); }
function kararDegisti() {}
function durumParamChanged() {}
/* genel/basvuruSurec: on the application's latest step (enSonuncuMu) that the user may move (yetkiliMi), each next state
   (Agem.SONRAKILER, from the page shell) is a button; the step of that state at the date asked is added (add), its message
   shown, and the step saved opened */
document.addEventListener('DOMContentLoaded', function () {
	var e = Agem.SONRAKILER && document.forms.genelBasvuruSurecForm.elements;
	if (e && e.enSonuncuMu.value == 'Y' && e.yetkiliMi.value == 'Y') Agem.SONRAKILER.forEach(function (d) {
		var b = document.createElement('button');
		b.type = 'button'; b.textContent = d[1];
		b.onclick = function () {
			var t = prompt(d[1] + ' tarihi', new Date().toLocaleDateString('en-GB'));
			if (t) Agem.ajax('genel/basvuruSurec/add', { basvuruId: e.basvuruId.value, surecDurumId: d[0], gecisTarih: t, json: 1 }, function (r) {
				mesajGoster(r);
				if (!r['@hata'] && r.basvuruSurecId) Agem.open('genel/basvuruSurec/select.do?basvuruSurecId=' + r.basvuruSurecId);
			});
		};
		document.getElementById('button-bar').appendChild(b);
	});
});
/* contracts, members, ÇSGB analysis, website, messages, management log */
function basvuruKaydi() { Agem.open('genel/basvuru/select.do?basvuruId=' + AgemForm.form().elements.basvuruId.value); }
function oncekiBasvuruKaydi() { Agem.open('genel/basvuru/select.do?basvuruId=' + AgemForm.form().elements.oncekiBasvuruId.value); }
function uyeKaydet() { AgemForm.submit('uyeId'); }
function veriOlustur() { AgemForm.post(AgemForm.form(), 'genel/uyeCsgbAnaliz/edit.do?forward=list'); }
function xmlIndir() { AgemForm.post(AgemForm.form(), 'genel/web/list.do?xml=1'); }
function yenile() { agemGo(); }
/* deletes the messages ticked in the list, then reloads it */
function mesajSil() {
	var s = document.querySelectorAll('input[name=webMesajId]:checked'), n = s.length;
	if (!n || !confirm('Kayıt silinsin mi?')) return;
	s.forEach(function (c) { Agem.ajax('genel/webMesaj/delete', { webMesajId: c.value, json: 1 }, function () { if (--n == 0) location.reload(); }); });
}
/** il secilince ilce kutusu o ilin ilceleriyle dolar */
function ilKoduDegisti() {
	var e = AgemForm.form().elements, il = e.ilKoduParam, s = e.ilceKoduParam;
	if (!il || !s) return;
	s.options.length = 0; s.add(new Option('', ''));
	if (il.value) Agem.ajax('genel/ilce/autocomplete.do', { ilKoduParam: il.value, pageSize: 0 }, function (d) { d.forEach(function (r) { s.add(new Option(r.ilceAdi, r.ilceKodu)); }); });
}
/* the persons' autocomplete (its TC number and name parameters): workers only, but on the screens of persons, staff and users */
function prepareKisiUrl() { return 'genel/kisi/autocomplete.do' + (/^genel\/(kisi|orgKisi|kisiKullanici)\//.test(Agem.PATH) ? '' : '?isciParam=1'); }
function prepareTCKimlikNoParameterName() { return 'tckNoParam'; }
function prepareAdSoyadParameterName() { return 'adSoyadParam'; }
/* genel/uye, calisan, kisi, orgKisi, kisiKullanici, isci, digerSendikadanCekilme: the person chosen (by name, TC or SGK
   number) fills the person's fields of the form (kisiId, ad, soyad, adSoyad, tckNo, sgkNo, under isci. and kisi.; on
   search forms the same + Param); on isciTckNoSorgulama it opens the worker */
function setKisi(r, alan) {
	var e = alan.form.elements, k = r.kisi || r;
	if (Agem.PATH.indexOf('genel/isciTckNoSorgulama/') == 0) return Agem.open('genel/isciTckNoSorgulama/select.do?kisiId=' + r.kisiId);
	for (var i = 0, m, v; i < e.length; i++) {
		m = /^(?:isci\.)?(?:kisi(?:Param)?\.)?(kisiId|ad|soyad|adSoyad|tckNo|sgkNo)(?:Param)?$/.exec(e[i].name);
		v = m && (r[m[1]] != null ? r[m[1]] : k[m[1]]);
		if (v != null) e[i].value = v;
	}
}
/* genel/ilce, isverenSendikaKontak, rakipSendikaKontak, isyeriKontak: the district chosen fills the province and district
   codes of the record holding the field (ilKodu, ilceKodu; iletisim.x on isyeriKontak); the district search: its params */
function setIlIlce(r, alan) { var e = alan.form.elements, p = alan.name.replace(/(ilce\.)?value$/, ''); e[p + 'ilKodu'].value = r.ilKodu; e[p + 'ilceKodu'].value = r.ilceKodu; }
function setIlIlceParam(r, alan) { var e = alan.form.elements; e.ilKoduParam.value = r.ilKodu; e.ilceKoduParam.value = r.ilceKodu; }
/* genel/digerSendikadanCekilme: the workplace left (its title or SGK number) fills isyeri.x and isyeriId, as on genel/uye */
var setCikisIsyeri = setGirisIsyeri;
/* genel/rakipSendikaYetki: the ministry's workplace chosen gives its title and its worker and member counts */
function setCsgbIsyeri(r, alan) { var e = alan.form.elements; e.unvan.value = r.unvan; e.isciSayisi.value = r.calisanSayisi; e.uyeSayisi.value = r.uyeSayisi; }
/* genel/web: the page's title chosen is the field's value already */
var setBaslik = Agem.empty;
/* genel/basvuru, sozlesme: the contracts (applications) of the record's workplace, else of its employer union; the one
   chosen is the record's next or previous one (sozlesmeId, oncekiSozlesmeId; basvuruId, oncekiBasvuruId) */
function tarafParam(alan) { var e = alan.form.elements; return e.isyeriId.value ? 'isyeriIdParam=' + e.isyeriId.value : 'isverenSendikaIdParam=' + e.isverenSendikaId.value; }
function prepareSozlesmeUrl(alan) { return 'genel/sozlesme/autocomplete.do?' + tarafParam(alan); }
var prepareOncekiSozlesmeUrl = prepareSozlesmeUrl;
function setSozlesme(r, alan) { alan.form.elements.sozlesmeId.value = r.sozlesmeId; }
function setOncekiSozlesme(r, alan) { alan.form.elements.oncekiSozlesmeId.value = r.sozlesmeId; }
function prepareBasvuruUrl(alan) { return 'genel/basvuru/autocomplete.do?' + tarafParam(alan); }
var prepareOncekiBasvuruUrl = prepareBasvuruUrl;
function setBasvuru(r, alan) { alan.form.elements.basvuruId.value = r.basvuruId; }
function setOncekiBasvuru(r, alan) { alan.form.elements.oncekiBasvuruId.value = r.basvuruId; }
/* genel/sayfa: the page (by its title) whose photos or videos the page shows */
function prepareFotoGaleriUrl() { return 'genel/sayfa/autocomplete.do'; }
var prepareVideoGaleriUrl = prepareFotoGaleriUrl;
function setFotoGaleri(r, alan) { alan.form.elements.fotoGaleriId.value = r.sayfaId; }
function setVideoGaleri(r, alan) { alan.form.elements.videoGaleriId.value = r.sayfaId; }
/* genel/dava search: the case of the development chosen */
function prepareDavaSurecUrl() { return 'genel/davaSurec/autocomplete.do'; }
function setDavaSurec(r, alan) { alan.form.elements.davaIdParam.value = r.davaId; }
/* gelenEvrak, gidenEvrak: the category chosen (by its code or its description) fills both; yonetimLog, girisCikisLog: the
   user chosen is the field's value already */
function setKategori(r) { var e = AgemForm.form().elements; e.kategoriKod.value = r.value; e.kategoriAciklama.value = r.label; }
var setKullanici = Agem.empty;
/* genel/uye, uyeKayit, aidatSatir...: the workplace chosen (its title or SGK number) fills the fields of its group (isyeri.x,
   uye.girisIsyeri.x, marked mandatory) and the isyeriId beside the group (isyeriId, uye.isyeriId) */
function setGirisIsyeri(r, alan) {
	var e = alan.form.elements, g = alan.name.replace(/[^.]*$/, ''), u = g.replace(/[^.]*\.$/, '');
	for (var i = 0, k; i < e.length; i++) if (e[i].name.indexOf(g) == 0 && /^\w+$/.test(k = e[i].name.substring(g.length)) && r[k] != null) e[i].value = r[k];
	if (e[u + 'isyeriId']) e[u + 'isyeriId'].value = r.isyeriId;
}
/* the workplace autocomplete of records and searches (genel/calisan, aidat, basvuru, sozlesme, ajanda, the reports...): its
   url; the workplace chosen (its title or SGK number) fills the title and SGK numbers and the id of its group (isyeri.x,
   isyeriParam.xParam, eslestirme.x, girisIsyeri.x, isyeriXParam), and beside an isyeri group the record's isyeriId (on a
   search isyeriIdParam; on genel/yetkiAnalizi reqIsyeriIdParam, as isyeriIdParam is the calling page's); on genel/uyeKayit
   the workplace chosen at the foot lists its employees (list with isyeri.x) */
function prepareIsyeriUrl() { return 'genel/isyeri/autocomplete.do'; }
function setIsyeri(r, alan) {
	var e = alan.form.elements, g = alan.name.replace(/[^.]*$/, ''), p = /Param$/.test(alan.name) ? 'Param' : '';
	var d = function (n, v) { if (e[n] && v != null) e[n].value = v; };
	['unvan', 'sgkNo', 'sgkKisaNo'].forEach(function (k) { d(g + k + p, r[k]); d(g + 'isyeri' + k.charAt(0).toUpperCase() + k.substring(1) + p, r[k]); });
	if (g) d(g + 'isyeriId' + p, r.isyeriId);
	if (/^(isyeri(Param)?\.)?$/.test(g)) d(e.reqIsyeriIdParam ? 'reqIsyeriIdParam' : 'isyeriId' + p, r.isyeriId);
	if (alan.form.name == 'genelUyeKayitForm' && g == 'isyeri.') Agem.open('genel/uyeKayit/list.do?isyeri.isyeriId=' + r.isyeriId + '&isyeri.unvan=' + encodeURIComponent(r.unvan) + '&isyeri.sgkKisaNo=' + encodeURIComponent(r.sgkKisaNo || ''));
}
/* genel/aidatNakil: Listele lists the workers of the chosen head workplace (merkezIdParam) whose dues of the chosen period
   (donemParam: year and month) came from another workplace of its business */
function aidatNakilListele() {
	var f = AgemForm.form(), e = f.elements;
	e.donemAyParam.value = e.donemParam.value.substring(4); e.donemYilParam.value = e.donemParam.value.substring(0, 4);
	AgemForm.post(f, 'genel/aidatNakil/list.do?merkezIdParam=' + e.isyeriIdParam.value);
}
