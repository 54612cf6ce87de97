-- data of the report tests: a branch with a head workplace (ACMEH11) and its branch workplace (BETAH11),
-- their employer union, two workers (one member, one paying solidarity dues), dues of March 2025 (and
-- February for the wage difference), a contract, documents, a web message and the union's logo
delete from s_nesne_dosya where nesne_dosya_id = 91281;
delete from x_dosya where dosya_id = 91271;
delete from w_web_mesaj where web_mesaj_id = 91251;
delete from s_evrak where evrak_id between 91100 and 91299;
delete from s_evrak_defter where evrak_defter_id between 91100 and 91299;
delete from s_isci_sayisi where isci_sayisi_id between 91100 and 91299;
delete from s_sozlesme_donem where sozlesme_donem_id between 91100 and 91299;
delete from s_sozlesme where sozlesme_id between 91100 and 91299;
delete from s_aidat_satir where aidat_satir_id between 91100 and 91299;
delete from s_aidat where aidat_id between 91100 and 91299;
delete from s_uye where uye_id between 91100 and 91299;
delete from s_calisan where calisan_id between 91100 and 91299;
delete from s_isci where kisi_id between 91100 and 91299;
delete from s_org_kisi where org_kisi_id between 91100 and 91299;
delete from s_kisi where kisi_id between 91100 and 91299;
delete from s_iletisim where iletisim_id between 91100 and 91299;
delete from s_isveren_sendika_uye where isveren_sendika_uye_id between 91100 and 91299;
delete from s_isyeri where isyeri_id between 91100 and 91299;
delete from s_isyeri_kategori where isyeri_kategori_id between 91100 and 91299;
delete from s_isveren_sendika where isveren_sendika_id between 91100 and 91299;
delete from a_org_gorev where gorev_id between 91100 and 91299;
delete from s_org_birim where org_birim_id between 91100 and 91299;
insert into s_org_birim (org_birim_id, ust_org_birim_id, org_birim_tur_id, tanim, sira) values
  (91101, 0, 'sube', 'SUBEH11', 91), (91102, 91101, 'kurul', 'KURULH11', 1);
insert into a_org_gorev (gorev_id, tanim) values (91261, 'GOREVH11');
insert into s_isveren_sendika (isveren_sendika_id, ad, kod) values (91121, 'ISVH11', 'K11');
insert into s_isyeri_kategori (isyeri_kategori_id, tanim) values (91131, 'KATH11');
insert into s_isyeri (isyeri_id, sgk_sira_no, sgk_il_kod, unvan, calisan_sayisi, orgutlu, merkez_id, sube, isyeri_kategori_id, mesai_suresi) values
  (91141, 1234567, 34, 'ACMEH11', 5, 1, null, 91101, 91131, 7.5), (91142, 7654321, 6, 'BETAH11', 2, 1, 91141, 91101, 91131, 7.5);
insert into s_isveren_sendika_uye (isveren_sendika_uye_id, isveren_sendika_id, isyeri_id, uyelik_tarihi) values (91151, 91121, 91141, '2020-01-01');
insert into s_iletisim (iletisim_id, tel, cep) values (91161, '2120001111', '5551112233');
insert into s_kisi (kisi_id, ad, soyad, tck_no, iletisim_id) values
  (91111, 'ALIH11', 'VELI', 11111111110, 91161), (91112, 'AYSEH11', 'KAYA', 22222222220, null);
insert into s_isci (kisi_id, sgk_no, cinsiyet) values (91111, 'SGKH11', 'E'), (91112, null, 'K');
insert into s_org_kisi (org_kisi_id, kisi_id, org_birim_id, sira, gorev_id) values (91103, 91111, 91102, 1, 91261);
insert into s_calisan (calisan_id, kisi_id, isyeri_id, giris_tarihi, dayanisma_aidati, sendika_temsilci) values
  (91171, 91111, 91141, '2020-01-01', 0, 2), (91172, 91112, 91142, '2020-01-01', 1, 0);
insert into s_uye (uye_id, kisi_id, giris_basvuru_tarihi, giris_gecerlilik_tarihi) values (91181, 91111, '2025-03-05', '2025-03-10');
insert into s_aidat (aidat_id, isyeri_id, donem_yil, donem_ay, isyeri_uye_sayi, isyeri_uye_tutar, isyeri_dayanisma_sayi, isyeri_dayanisma_tutar,
    sendika_uye_sayi, sendika_uye_tutar, sendika_dayanisma_sayi, sendika_dayanisma_tutar, tahsilat_tarihi, tahsilat_tutar) values
  (91191, 91141, 2025, 3, 3, 300, 1, 100, 2, 200, 1, 100, '2025-04-10', 400),
  (91192, 91142, 2025, 3, 1, 100, 0, 0, 1, 100, 0, 0, null, 0),
  (91193, 91141, 2025, 2, 3, 270, 1, 90, 2, 180, 1, 90, null, 0);
insert into s_aidat_satir (aidat_satir_id, aidat_id, satir_tur, tck_no, ad, soyad, tutar) values
  (91195, 91191, '2', 11111111110, 'ALIH11', 'VELI', 123), (91196, 91193, '2', 11111111110, 'ALIH11', 'VELI', 98);
insert into s_sozlesme (sozlesme_id, isyeri_id, baslangic_tarihi, bitis_tarihi) values (91201, 91141, '2024-01-01', '2099-12-31');
insert into s_sozlesme_donem (sozlesme_donem_id, sozlesme_id, donem_yil, donem_ay, anlasilan_deger) values (91211, 91201, 2025, 3, 'ZAMH11');
insert into s_isci_sayisi (isci_sayisi_id, isyeri_id, yil, ay, isci_sayisi) values (91221, 91141, 2025, 3, 42);
insert into s_evrak_defter (evrak_defter_id, tur, baslik, baslangic_tarihi) values (91231, 0, 'GELENH11', '2025-01-01'), (91232, 1, 'GIDENH11', '2025-01-01');
insert into s_evrak (evrak_id, tur, evrak_tarihi, evrak_no, gelis_tarihi, konu, kimden, sira_no, cinsi, birim, evrak_defter_id) values
  (91241, 0, '2025-03-01', 'NOH11', '2025-03-02', 'GELENKONUH11', 'KIMDENH11', 7001, 'YAZI', 91101, 91231),
  (91242, 1, '2025-03-03', null, null, 'GIDENKONUH11', 'KIMEH11', 7002, 'YAZI', null, 91232);
insert into w_web_mesaj (web_mesaj_id, konu, gonderen, kisi, icerik, tarih, okundu, eposta) values
  (91251, 'MESAJH11', 'GONDERENH11', 'ZIYARETCIH11', 'ICERIKH11', '2025-03-01', 0, 'h11@example.org');
insert into x_dosya (dosya_id, tanim, veri, content_type, filename) values
  (91271, 'logo', decode('89504e470d0a1a0a0000000d4948445200000002000000020802000000fdd49a730000001049444154789c63f8cfc0c000c260020019f402feab4156bc0000000049454e44ae426082', 'hex'), 'image/png', 'logo.png');
insert into s_nesne_dosya (nesne_dosya_id, nesne_kod, dosya_id) values (91281, 'sendikaId', 91271);
