-- Schema of the asya database: tables, sequences, functions and views the Java code names.

create sequence seq_aidat;
create sequence seq_aidat_satir;
create sequence seq_basvuru;
create sequence seq_basvuru_surec;
create sequence seq_calisan;
create sequence seq_csgb_dusen_uye;
create sequence seq_csgb_fark_analiz;
create sequence seq_csgb_uye_bildirim;
create sequence seq_csgb_uye_cekilme_bildirim;
create sequence seq_csv;
create sequence seq_csv_detay;
create sequence seq_dava;
create sequence seq_dava_surec;
create sequence seq_diger_sayfa;
create sequence seq_dosya;
create sequence seq_duyuru;
create sequence seq_evrak;
create sequence seq_evrak_defter;
create sequence seq_il;
create sequence seq_iletisim;
create sequence seq_isci_sayisi;
create sequence seq_istifa_diger;
create sequence seq_isveren_sendika;
create sequence seq_isveren_sendika_kontak;
create sequence seq_isveren_sendika_uye;
create sequence seq_isyeri;
create sequence seq_isyeri_csgb;
create sequence seq_isyeri_kategori;
create sequence seq_isyeri_kontak;
create sequence seq_isyeri_ziyaret;
create sequence seq_kisi;
create sequence seq_kisi_diger_etiket;
create sequence seq_kullanici;
create sequence seq_kullanici_icon;
create sequence seq_kullanici_rol;
create sequence seq_log;
create sequence seq_menu;
create sequence seq_nesne_dosya;
create sequence seq_org_birim;
create sequence seq_org_gorev;
create sequence seq_orgutlu_isyeri;
create sequence seq_rakip_sendika;
create sequence seq_rakip_sendika_kontak;
create sequence seq_rakip_sendika_yetki;
-- the role wizard numbers module roles below 1000 and their role links below 10000 (max+1)
create sequence seq_rol start 1000;
create sequence seq_sayfa;
create sequence seq_sayfa_anket;
create sequence seq_sayfa_belge;
create sequence seq_sozlesme;
create sequence seq_sozlesme_donem;
create sequence seq_sql_exception;
create sequence seq_uye;
create sequence seq_yardim;
create sequence seq_yetki_rol start 10000;

create table a_org_birim_tur (
  org_birim_tur_id varchar,
  tanim varchar,
  silinebilir integer,
  icon_yeri varchar,
  ekle_url varchar,
  goster_url varchar,
  sil_url varchar,
  primary key (org_birim_tur_id)
);
create table a_org_birim_tur_matris (
  org_birim_tur_id varchar,
  base_org_birim_tur_id varchar,
  sayi numeric
);
create table a_org_birim_tur_otomatik (
  org_birim_tur_id varchar,
  label varchar,
  sayi varchar,
  sira varchar,
  base_org_birim_tur_id varchar
);
create table a_org_gorev (
  gorev_id bigint,
  tanim varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  aktif bigint,
  amir bigint,
  primary key (gorev_id)
);
create table s_aidat (
  aidat_id bigint,
  isyeri_id bigint,
  tahsilat_tarihi date,
  tahsilat_tutar numeric,
  sendika_uye_sayi integer,
  sendika_uye_tutar numeric,
  sendika_dayanisma_sayi integer,
  sendika_dayanisma_tutar numeric,
  isyeri_uye_sayi integer,
  isyeri_uye_tutar numeric,
  isyeri_dayanisma_sayi integer,
  isyeri_dayanisma_tutar numeric,
  donem_bas_tarihi date,
  donem_bit_tarihi date,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  donem_ay integer,
  donem_yil integer,
  primary key (aidat_id)
);
create table s_aidat_satir (
  aidat_satir_id bigint,
  aidat_id bigint,
  satir_tur varchar,
  kisi_id bigint,
  tutar numeric,
  tur varchar,
  ad varchar,
  soyad varchar,
  tck_no bigint,
  ucretsiz_izinde varchar,
  calisan_id bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  giris_tarihi timestamp,
  cikis_tarihi timestamp,
  cikis_nedeni integer,
  mevsimlik_daimi varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  primary key (aidat_satir_id)
);
create table s_aidat_tutar_aralik (
  aidat_tutar_aralik_id bigint,
  aralik varchar
);
create table s_basvuru (
  basvuru_id bigint,
  isyeri_id bigint,
  isveren_sendika_id bigint,
  basvuru_tarihi date,
  karar varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  durum varchar,
  sozlesme_id bigint,
  onceki_sozlesme_id bigint,
  yetki_not varchar,
  yetkili_sendika_id bigint,
  primary key (basvuru_id)
);
create table s_basvuru_isyeri (
  basvuru_id bigint,
  isyeri_id bigint,
  basvuru_tarihi date,
  yetki_tespit_tarihi date,
  yetki_belgesi_tarihi date,
  cagri_tarihi date,
  aciklama varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  primary key (basvuru_id, isyeri_id)
);
create table s_basvuru_surec (
  basvuru_surec_id bigint,
  basvuru_id bigint,
  tarih date,
  surec_durum_id bigint,
  aciklama varchar,
  sonlanma_tarihi date,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  primary key (basvuru_surec_id)
);
create table s_calisan (
  calisan_id bigint,
  kisi_id bigint,
  isyeri_id bigint,
  giris_tarihi date,
  cikis_tarihi date,
  unvan varchar,
  aidat numeric,
  dayanisma_aidati bigint,
  sendika_temsilci bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  cikis_nedeni integer,
  ucretsiz_izinde varchar,
  kapsam_disi varchar,
  mevsimlik_daimi varchar,
  aciklama varchar,
  primary key (calisan_id)
);
create table s_calisan_csgb (
  tck_no bigint,
  sgk_m integer,
  sgk_iskolu integer,
  sgk_yeni_sube_kod bigint,
  sgk_eski_sube_kod bigint,
  sgk_sira_no bigint,
  sgk_il_kod bigint,
  sgk_ilce_kod integer,
  sgk_kontrol_no integer,
  sgk_araci_kod bigint
);
create table s_csgb_dusen_uye (
  csgb_dusen_uye_id bigint,
  kisi_id bigint,
  isyeri_id bigint,
  tck_no varchar,
  ad varchar,
  soyad varchar,
  cinsiyet varchar,
  uye_gecerlilik_tarihi date,
  cikis_tarihi date,
  durum_kod varchar,
  aciklama varchar,
  isyeri_sgk_no varchar,
  isyeri_unvan varchar,
  uye_id bigint,
  cikis_nedeni integer
);
create table s_csgb_fark_analiz (
  csgb_fark_analiz_id bigint,
  isyeri_id bigint,
  kullanici_id bigint,
  isyeri_sgk_no varchar,
  sube varchar,
  eslesen bigint,
  uye_sndk_fazlasi bigint,
  uye_csgb_fazlasi bigint,
  isci_sndk_fazlasi bigint,
  isci_csgb_fazlasi bigint,
  nakil bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  gunleme_tarihi timestamp,
  gunleyen varchar,
  primary key (csgb_fark_analiz_id)
);
create table s_csgb_uye_bildirim (
  isyeri_sgk_no varchar,
  csgb_uye_bildirim_id bigint,
  kisi_id bigint,
  isyeri_id bigint,
  tck_no varchar,
  ad varchar,
  soyad varchar,
  cinsiyet varchar,
  basvuru_tarihi timestamp,
  uye_onay_tarihi timestamp,
  uye_gecerlilik_tarihi date,
  durum_kod varchar,
  aciklama varchar,
  isyeri_unvan varchar,
  uye_id bigint,
  cikis_nedeni varchar,
  tel varchar,
  eposta varchar,
  adres varchar,
  note varchar,
  dogrulama_kodu varchar,
  yk_karar_no varchar
);
create table s_csgb_uye_cekilme_bildirim (
  isyeri_sgk_no varchar,
  csgb_uye_cekilme_bildirim_id bigint,
  kisi_id bigint,
  isyeri_id bigint,
  tck_no varchar,
  ad varchar,
  soyad varchar,
  cinsiyet varchar,
  uye_gecerlilik_tarihi date,
  cikis_basvuru_tarihi timestamp,
  cikis_tarihi date,
  tel varchar,
  eposta varchar,
  isyeri_unvan varchar,
  uye_id bigint,
  cikis_nedeni varchar,
  adres varchar,
  note varchar,
  dogrulama_kodu varchar
);
create table s_csgb_uye_donus (
  durum_kod varchar,
  tck_no bigint,
  cikis_red_nedeni varchar,
  ad varchar,
  soyad varchar,
  basvuru_tarihi timestamp,
  onay_tarihi date,
  cikis_tarihi date,
  dogrulama_kodu varchar,
  aciklama varchar
);
create table s_csv (
  csv_id bigint,
  nitelik varchar,
  tablo varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  tanim varchar,
  primary key (csv_id)
);
create table s_csv_detay (
  csv_detay_id bigint,
  csv_id bigint,
  deger varchar,
  durum varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  mesaj varchar,
  data_id bigint,
  hata integer,
  primary key (csv_detay_id)
);
create table s_csv_isci_tck_no (
  tck_no varchar,
  sgk_no varchar,
  eslestirme_kriter varchar
);
create table s_dava (
  dava_id bigint,
  esas_no varchar,
  dava_adi varchar,
  dava_tarihi date,
  bit_tarihi date,
  karar varchar,
  mahkemesi varchar,
  davaci varchar,
  davali varchar,
  konu varchar,
  dava_yonu varchar,
  sube bigint,
  sonuc varchar,
  aciklama varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  eski_esas_no varchar,
  kes_tarihi date,
  dosya_sayisi integer,
  isyeri_id bigint,
  durum varchar,
  primary key (dava_id)
);
create table s_dava_surec (
  dava_surec_id bigint,
  dava_id bigint,
  tarih date,
  gelisme varchar,
  aciklama varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  primary key (dava_surec_id)
);
create table s_diger_sayfa (
  diger_sayfa_id bigint,
  menu varchar,
  baslik varchar,
  metin_id bigint,
  yayinla integer,
  sira integer,
  indent integer,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  dil varchar,
  primary key (diger_sayfa_id)
);
create table s_duyuru (
  duyuru_id bigint,
  baslik varchar,
  aciklama varchar,
  tarih timestamp,
  ileriki_tarih bigint,
  yayinla bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  sube_sec bigint,
  primary key (duyuru_id)
);
create table s_duyuru_kullanici (
  en_son_goruntuleme timestamp,
  kullanici_id bigint
);
create table s_duyuru_sube (
  duyuru_id bigint,
  sube bigint
);
create table s_evrak (
  evrak_id bigint,
  tur integer,
  evrak_tarihi date,
  evrak_no varchar,
  gelis_tarihi date,
  konu varchar,
  kimden varchar,
  aciklama varchar,
  sira_no bigint,
  cinsi varchar,
  arsiv_ref_no varchar,
  ilgili_konu varchar,
  ilgili_sira_no varchar,
  birim bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  ilisigi bigint,
  evrak_defter_id bigint,
  kategori_kod varchar,
  evrak_sure integer,
  sure_iptal varchar,
  primary key (evrak_id)
);
create table s_evrak_defter (
  evrak_defter_id bigint,
  tur integer,
  baslik varchar,
  baslangic_tarihi date,
  bitis_tarihi date,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  primary key (evrak_defter_id)
);
create table s_evrak_kategori (
  aciklama varchar,
  kod varchar
);
create table s_il_sube (
  sube bigint,
  il_kodu bigint,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar
);
create table s_ilce_sube (
  sube bigint,
  ilce_kodu bigint,
  il_kodu bigint,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar
);
create table s_iletisim (
  iletisim_id bigint,
  il_kodu bigint,
  ilce_kodu bigint,
  posta_kodu varchar,
  adres1 varchar,
  adres2 varchar,
  tel varchar,
  cep varchar,
  faks varchar,
  eposta varchar,
  web varchar,
  aciklama varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  iletisim_tipi varchar,
  gmap_link varchar,
  primary key (iletisim_id)
);
create table s_isci (
  kisi_id bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  sgk_no varchar,
  cinsiyet varchar,
  aciklama varchar,
  sicil_no varchar,
  primary key (kisi_id)
);
create table s_isci_sayisi (
  isci_sayisi_id bigint,
  isyeri_id bigint,
  yil integer,
  ay integer,
  isci_sayisi bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  primary key (isci_sayisi_id)
);
create table s_istifa_diger (
  istifa_diger_id bigint,
  tck_no bigint,
  ad_soyad varchar,
  cinsiyet varchar,
  cekilme_tarihi date,
  gecerlilik_tarihi date,
  noter_yevmiye_no varchar,
  arsiv_referans_no varchar,
  isyeri_id bigint,
  eski_sendika_id bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  primary key (istifa_diger_id)
);
create table s_isveren_sendika (
  isveren_sendika_id bigint,
  ad varchar,
  kod varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  tel varchar,
  faks varchar,
  web varchar,
  eposta varchar,
  aciklama varchar,
  adres1 varchar,
  adres2 varchar,
  posta_kodu varchar,
  il_ilce varchar,
  grup integer,
  sube bigint,
  primary key (isveren_sendika_id)
);
create table s_isveren_sendika_kontak (
  isveren_sendika_kontak_id bigint,
  isveren_sendika_id bigint,
  ad varchar,
  soyad varchar,
  unvan varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  tel varchar,
  cep varchar,
  faks varchar,
  eposta varchar,
  adres1 varchar,
  adres2 varchar,
  posta_kodu varchar,
  il_kodu bigint,
  ilce_kodu bigint,
  aciklama varchar,
  primary key (isveren_sendika_kontak_id)
);
create table s_isveren_sendika_uye (
  isveren_sendika_uye_id bigint,
  isveren_sendika_id bigint,
  isyeri_id bigint,
  uyelik_tarihi date,
  cikis_tarihi date,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  grup integer,
  primary key (isveren_sendika_uye_id)
);
create table s_isyeri (
  isyeri_id bigint,
  sgk_sira_no bigint,
  sgk_il_kod bigint,
  sgk_eski_sube_kod bigint,
  sgk_yeni_sube_kod bigint,
  sgk_araci_kod bigint,
  unvan varchar,
  calisan_sayisi bigint,
  orgutlu integer,
  merkez_id bigint,
  sgk_m bigint,
  sgk_iskolu bigint,
  sgk_ilce_kod bigint,
  sgk_kontrol_no bigint,
  iletisim_id bigint,
  vergi_no varchar,
  vergi_dairesi varchar,
  maas_gunu bigint,
  ekleme_tarihi timestamp,
  aciklama varchar,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  sube bigint,
  isyeri_tur varchar,
  orgutlenme_tarihi date,
  calisan_arsiv_sira_no bigint,
  isyeri_kategori_id bigint,
  isletme_tek_aidat integer,
  kisa_ad varchar,
  kan_kap_al_tar date,
  kan_kap_cik_tar date,
  mesai_suresi numeric,
  isveren_sendika_id bigint,
  primary key (isyeri_id)
);
create table s_isyeri_csgb (
  isyeri_id bigint,
  sgk_m bigint,
  sgk_iskolu bigint,
  sgk_yeni_sube_kod bigint,
  sgk_eski_sube_kod bigint,
  sgk_sira_no bigint,
  sgk_il_kod bigint,
  sgk_ilce_kod bigint,
  sgk_kontrol_no bigint,
  sgk_araci_kod bigint,
  unvan varchar,
  adres varchar,
  tel varchar,
  faks varchar,
  isci_sayisi bigint,
  uye_sayisi bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  kan_kap_al_tar date,
  primary key (isyeri_id)
);
create table s_isyeri_kategori (
  isyeri_kategori_id bigint,
  tanim varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  primary key (isyeri_kategori_id)
);
create table s_isyeri_kontak (
  isyeri_kontak_id bigint,
  isyeri_id bigint,
  ad varchar,
  soyad varchar,
  unvan varchar,
  iletisim_id bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  kategori_id bigint,
  primary key (isyeri_kontak_id)
);
create table s_isyeri_ziyaret (
  isyeri_ziyaret_id bigint,
  isyeri_id bigint,
  isyeri_adi varchar,
  sube bigint,
  faaliyet_raporu varchar,
  ziyaret_edenler varchar,
  gorusulen_kisiler varchar,
  gorusulen_konular varchar,
  ziyaretin_amaci varchar,
  ziyaret_faaliyeti varchar,
  aciklama varchar,
  ziyaret_tarihi date,
  gidis_saati varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  primary key (isyeri_ziyaret_id)
);
create table s_kimlik (
  kisi_id bigint,
  seri varchar,
  no varchar,
  baba_adi varchar,
  ana_adi varchar,
  dogum_yeri varchar,
  dogum_tarihi date,
  medeni_hali bigint,
  dini varchar,
  kan_grubu bigint,
  mah_koy varchar,
  cilt_no varchar,
  aile_sira_no varchar,
  verildigi_yer varchar,
  verilis_nedeni varchar,
  kayit_no varchar,
  verilis_tarihi date,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  il varchar,
  ilce varchar,
  primary key (kisi_id)
);
create table s_kisi (
  kisi_id bigint,
  ad varchar,
  soyad varchar,
  tck_no bigint,
  unvan varchar,
  iletisim_id bigint,
  resim_id bigint,
  kullanici_id bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  tck_no_hatali numeric,
  primary key (kisi_id)
);
create table s_kisi_diger (
  kisi_id bigint,
  metin01 varchar,
  metin02 varchar,
  metin03 varchar,
  metin04 varchar,
  metin05 varchar,
  metin06 varchar,
  metin07 varchar,
  metin08 varchar,
  metin09 varchar,
  metin10 varchar,
  tarih01 date,
  tarih02 date,
  tarih03 date,
  tarih04 date,
  tarih05 date,
  sayi01 bigint,
  sayi02 bigint,
  sayi03 bigint,
  sayi04 bigint,
  sayi05 bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  primary key (kisi_id)
);
create table s_kisi_diger_etiket (
  kisi_diger_etiket_id bigint,
  sutun varchar,
  etiket varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  degerler varchar,
  arama_kriter bigint,
  primary key (kisi_diger_etiket_id)
);
create table s_nace_kod (
  aciklama varchar,
  nace_kod bigint
);
create table s_nesne_dosya (
  nesne_dosya_id bigint,
  nesne_kod varchar,
  nesne_id bigint,
  dosya_id bigint,
  sira bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  primary key (nesne_dosya_id)
);
create table s_nesne_dosya_bilgi (
  anahtar varchar,
  bilgi varchar,
  nesne_kod varchar,
  tablo_adi varchar
);
create table s_org_birim (
  org_birim_id bigint,
  ust_org_birim_id bigint,
  org_birim_tur_id varchar,
  tanim varchar,
  metin_id bigint,
  yayinla integer,
  iletisim_id bigint,
  resim_id bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  baslangic_tarihi date,
  bitis_tarihi date,
  sira numeric,
  primary key (org_birim_id)
);
create table s_org_kisi (
  org_kisi_id bigint,
  kisi_id bigint,
  org_birim_id bigint,
  sira numeric,
  yayinla integer,
  gorev_id integer,
  metin_id bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  giris_tarihi date,
  cikis_tarihi date,
  primary key (org_kisi_id)
);
create table s_orgutlu_isyeri (
  orgutlu_isyeri_id bigint,
  isyeri_id bigint,
  logo_dosya_id bigint,
  unvan varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  sira integer,
  isyeri_tur varchar,
  isveren_sendika_id bigint,
  primary key (orgutlu_isyeri_id)
);
create table s_rakip_sendika (
  rakip_sendika_id bigint,
  kod varchar,
  ad varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  tel varchar,
  faks varchar,
  web varchar,
  eposta varchar,
  aciklama varchar,
  adres1 varchar,
  adres2 varchar,
  posta_kodu varchar,
  il_ilce varchar,
  konfederasyon bigint,
  unvan varchar,
  primary key (rakip_sendika_id)
);
create table s_rakip_sendika_kontak (
  rakip_sendika_kontak_id bigint,
  rakip_sendika_id bigint,
  ad varchar,
  soyad varchar,
  unvan varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  tel varchar,
  cep varchar,
  faks varchar,
  eposta varchar,
  adres1 varchar,
  adres2 varchar,
  posta_kodu varchar,
  il_kodu bigint,
  ilce_kodu bigint,
  aciklama varchar,
  primary key (rakip_sendika_kontak_id)
);
create table s_rakip_sendika_yetki (
  rakip_sendika_yetki_id bigint,
  unvan varchar,
  rakip_sendika_id bigint,
  isci_sayisi bigint,
  uye_sayisi bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  yetki_tespit_tarihi timestamp,
  yetki_belgesi_tarihi timestamp,
  aciklama varchar,
  yeni_orgutlenme bigint,
  isletme bigint,
  isv_sendikasi bigint,
  primary key (rakip_sendika_yetki_id)
);
create table s_sayfa (
  sayfa_id bigint,
  org_birim_id bigint,
  baslik varchar,
  metin_id bigint,
  yayin_bas_tarih date,
  yayin_bit_tarih date,
  okunma_sayisi varchar,
  yayinla integer,
  sayfa_tur integer,
  dil varchar,
  kisa_ozet varchar,
  tarih date,
  guncel integer,
  foto_galeri_id bigint,
  video_galeri_id bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  iletisim_id bigint,
  sayfa_anket_id bigint,
  ana_sayfa_yayinla integer,
  yayin_sube bigint,
  sira integer,
  primary key (sayfa_id)
);
create table s_sayfa_anket (
  sayfa_anket_id bigint,
  sonuc_yayinlama_tarihi date,
  anket_bitis_tarihi date,
  anket_metin varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  primary key (sayfa_anket_id)
);
create table s_sayfa_anket_secenek (
  sayfa_anket_id bigint,
  sira integer,
  secenek_metin varchar,
  sayi bigint
);
create table s_sayfa_belge (
  sayfa_belge_id bigint,
  sayfa_id bigint,
  dosya_id bigint,
  tur integer,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  sira integer,
  ek_bilgi integer,
  primary key (sayfa_belge_id)
);
create table s_sendika (
  sendika_id bigint,
  sendika_kodu varchar,
  is_kolu varchar,
  onceki_issizlik varchar,
  max_aidat_tutari numeric,
  turkce_arama_duzelt varchar,
  calisan_sil varchar,
  ortalama_aidat_tutari numeric,
  ortalama_aidat_kullan varchar,
  uygulama varchar,
  primary key (sendika_id)
);
create table s_sendika_sozluk (
  sozluk_id bigint,
  detay_id bigint,
  key varchar,
  value varchar,
  primary key (sozluk_id, detay_id)
);
create table s_silinen_calisan (
  calisan_id bigint,
  ad varchar,
  soyad varchar,
  unvan varchar,
  sgk_sira_no bigint,
  sgk_il_kod bigint,
  silinme_tarihi timestamp,
  silen varchar,
  kisi_id bigint,
  isyeri_id bigint,
  giris_tarihi date,
  cikis_tarihi date,
  aidat numeric,
  dayanisma_aidati bigint,
  sendika_temsilci bigint,
  calisan_ekleme_tarihi date,
  calisan_ekleyen varchar,
  calisan_son_gunleme_tarihi date,
  calisan_son_gunleyen varchar,
  cikis_nedeni integer,
  ucretsiz_izinde varchar,
  kapsam_disi varchar,
  mevsimlik_daimi varchar,
  tck_no bigint,
  kisi_unvan varchar,
  kisi_iletisim_id bigint,
  resim_id bigint,
  kullanici_id bigint,
  kisi_ekleme_tarihi date,
  kisi_ekleyen varchar,
  kisi_son_gunleme_tarihi date,
  kisi_son_gunleyen varchar,
  tck_no_hatali numeric,
  isci_ekleme_tarihi date,
  isci_ekleyen varchar,
  isci_son_gunleme_tarihi date,
  isci_son_gunleyen varchar,
  sgk_no varchar,
  sicil_no varchar,
  cinsiyet varchar,
  isci_aciklama varchar,
  merkez_id bigint,
  sgk_m integer,
  sgk_yeni_sube_kod bigint,
  sgk_eski_sube_kod bigint,
  sgk_ilce_kod bigint,
  sgk_kontrol_no bigint,
  sgk_araci_kod bigint,
  isyeri_unvan varchar,
  isyeri_iletisim_id bigint,
  calisan_sayisi bigint,
  maas_gunu bigint,
  isyeri_ekleme_tarihi date,
  isyeri_aciklama varchar,
  isyeri_ekleyen varchar,
  isyeri_son_gunleme_tarihi date,
  isyeri_son_gunleyen varchar,
  sgk_iskolu bigint,
  vergi_no varchar,
  vergi_dairesi varchar,
  sube bigint,
  orgutlu integer,
  isyeri_tur varchar,
  kan_kap_al_tar date,
  kan_kap_cik_tar date,
  isveren_sendika_id bigint,
  mesai_suresi numeric,
  orgutlenme_tarihi date,
  calisan_arsiv_sira_no bigint,
  isyeri_kategori_id bigint,
  isletme_tek_aidat integer
);
create table s_silinen_isci (
  kisi_id bigint,
  ad varchar,
  soyad varchar,
  silinme_tarihi timestamp,
  silen varchar,
  isci_ekleme_tarihi date,
  isci_ekleyen varchar,
  isci_son_gunleme_tarihi date,
  isci_son_gunleyen varchar,
  sgk_no varchar,
  sicil_no varchar,
  cinsiyet varchar,
  aciklama varchar,
  tck_no bigint,
  unvan varchar,
  iletisim_id bigint,
  resim_id bigint,
  kullanici_id bigint,
  kisi_ekleme_tarihi date,
  kisi_ekleyen varchar,
  kisi_son_gunleme_tarihi date,
  kisi_son_gunleyen varchar,
  tck_no_hatali numeric
);
create table s_silinen_uye (
  kisi_id bigint,
  ad varchar,
  soyad varchar,
  silinme_tarihi timestamp,
  silen varchar,
  uye_id bigint,
  giris_basvuru_tarihi date,
  giris_onay_tarihi date,
  giris_noter_yevmiye_no varchar,
  giris_yk_karar_no varchar,
  cikis_basvuru_tarihi date,
  cikis_gecerlilik_tarihi date,
  cikis_noter_yevmiye_no varchar,
  cikis_nedeni bigint,
  uye_ekleme_tarihi date,
  uye_ekleyen varchar,
  uye_son_gunleme_tarihi date,
  uye_son_gunleyen varchar,
  giris_gecerlilik_tarihi date,
  sendika_id bigint,
  istifa_tarihi date,
  giris_arsiv_referans_no varchar,
  cikis_arsiv_referans_no varchar,
  isyeri_id bigint,
  ise_giris_tarihi date,
  uye_aciklama varchar,
  kapsam_disi varchar,
  mevsimlik_daimi varchar,
  tck_no bigint,
  unvan varchar,
  iletisim_id bigint,
  resim_id bigint,
  kullanici_id bigint,
  kisi_ekleme_tarihi date,
  kisi_ekleyen varchar,
  kisi_son_gunleme_tarihi date,
  kisi_son_gunleyen varchar,
  tck_no_hatali numeric,
  isci_ekleme_tarihi date,
  isci_ekleyen varchar,
  isci_son_gunleme_tarihi date,
  isci_son_gunleyen varchar,
  sgk_no varchar,
  sicil_no varchar,
  cinsiyet varchar,
  isci_aciklama varchar
);
create table s_sozlesme (
  sozlesme_id bigint,
  aciklama varchar,
  isyeri_id bigint,
  isveren_sendika_id bigint,
  baslangic_tarihi date,
  bitis_tarihi date,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  basvuru_id bigint,
  onceki_basvuru_id bigint,
  primary key (sozlesme_id)
);
create table s_sozlesme_donem (
  sozlesme_donem_id bigint,
  sozlesme_id bigint,
  donem_ay integer,
  donem_yil integer,
  anlasilan_deger varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  primary key (sozlesme_donem_id)
);
create table s_sozlesme_isyeri (
  sozlesme_id bigint,
  isyeri_id bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  katilma_tarihi date,
  primary key (sozlesme_id, isyeri_id)
);
create table s_surec (
  surec_id bigint,
  adi varchar,
  asama_degil integer,
  primary key (surec_id)
);
create table s_surec_durum (
  surec_durum_id bigint,
  adi varchar,
  aciklama varchar,
  gecerlilik_sure bigint,
  baslangic varchar,
  surec_id bigint,
  bilgi varchar,
  sure_bagli_durum_id bigint,
  olumlu_son varchar,
  gecerlilik_gun_sayma varchar,
  kritik_sure integer,
  primary key (surec_durum_id)
);
create table s_surec_durum_gecis (
  baslangic_surec_durum_id bigint,
  hedef_surec_durum_id bigint,
  kosul_id bigint,
  primary key (baslangic_surec_durum_id, hedef_surec_durum_id)
);
create table s_uye (
  uye_id bigint,
  kisi_id bigint,
  giris_basvuru_tarihi timestamp,
  giris_onay_tarihi timestamp,
  giris_yk_karar_no varchar,
  cikis_basvuru_tarihi timestamp,
  cikis_gecerlilik_tarihi date,
  cikis_noter_yevmiye_no varchar,
  cikis_nedeni bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  giris_gecerlilik_tarihi date,
  sendika_id bigint,
  istifa_tarihi date,
  giris_arsiv_referans_no varchar,
  cikis_arsiv_referans_no varchar,
  isyeri_id bigint,
  aciklama varchar,
  dogrulama_kodu varchar,
  istifa_not varchar,
  basvuru_not varchar,
  cikis_aciklama varchar,
  giris_noter_yevmiye_no varchar,
  ise_giris_tarihi date,
  kapsam_disi varchar,
  mevsimlik_daimi varchar,
  primary key (uye_id)
);
create table s_uye_csgb (
  ad varchar,
  soyad varchar,
  tck_no bigint,
  dogrulama_kodu varchar,
  uyelik_tarihi date,
  cinsiyet varchar,
  giris_yk_karar_no varchar,
  tel varchar,
  eposta varchar
);
create table s_yardim (
  yardim_id bigint,
  yardim_sozcuk varchar,
  metin_id bigint,
  aciklama varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  primary key (yardim_id)
);
create table s_yonetim_log (
  yonetim_id bigint,
  sube bigint,
  kullanici varchar,
  metin varchar,
  zaman timestamp,
  modul bigint,
  tip varchar,
  old_json varchar,
  new_json varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  kullanici_sube_id bigint,
  uye_islem_tarihi timestamp,
  primary key (yonetim_id)
);
create table v_basvuru (
  isveren_sendika_id bigint,
  isyeri_id bigint,
  basvuru_id bigint
);
create table v_sozlesme (
  isyeri_id bigint,
  isveren_sendika_id bigint,
  sozlesme_id bigint
);
create table w_web_mesaj (
  web_mesaj_id bigint,
  konu varchar,
  gonderen varchar,
  kisi_id bigint,
  icerik varchar,
  tarih date,
  ip varchar,
  okundu integer,
  son_okuyan varchar,
  okuma_tarihi timestamp,
  kisi varchar,
  eposta varchar,
  silindi numeric,
  tel varchar,
  isyeri varchar,
  cevap varchar
);
create table x_action (
  action_id bigint,
  url varchar,
  tanim varchar,
  primary key (action_id)
);
create table x_dosya (
  dosya_id bigint,
  tanim varchar,
  veri bytea,
  content_type varchar,
  filename varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  primary key (dosya_id)
);
create table x_dosya_denetim (
  tur varchar,
  extensions varchar,
  height integer,
  size bigint,
  width integer,
  primary key (tur)
);
create table x_gorev (
  gorev_id integer,
  aciklama varchar,
  calisma_dakika integer,
  calisma_gun integer,
  calisma_saat integer,
  gorev_baslangic_anahtari varchar,
  gorev_gerceklestirim_sinifi varchar,
  gorev_tur integer,
  son_calisma_zamani timestamp,
  sonraki_calisma_zamani timestamp,
  primary key (gorev_id)
);
create table x_icon (
  icon_id bigint,
  name varchar,
  icon varchar,
  url varchar,
  position_left integer,
  position_top integer,
  primary key (icon_id)
);
create table x_il (
  il_kodu bigint,
  il_adi varchar,
  primary key (il_kodu)
);
create table x_ilce (
  il_kodu bigint,
  ilce_kodu bigint,
  ilce_adi varchar,
  primary key (il_kodu, ilce_kodu)
);
create table x_kullanici (
  kullanici_id bigint,
  kullanici_adi varchar,
  ldap integer,
  parola varchar,
  pasif varchar,
  parola_degistir varchar,
  mobile_key varchar,
  primary key (kullanici_id)
);
create table x_kullanici_cihaz (
  kullanici_id bigint,
  device_id varchar,
  token varchar,
  device_name varchar,
  device_model varchar,
  login_date timestamp,
  last_req_date timestamp,
  secret_key varchar,
  context bytea,
  primary key (kullanici_id, device_id)
);
create table x_kullanici_icon (
  kullanici_icon_id bigint,
  icon_id integer,
  kullanici_adi varchar,
  name varchar,
  position_left integer,
  position_top integer,
  primary key (kullanici_icon_id)
);
create table x_kullanici_rol (
  kullanici_rol_id bigint,
  rol_id bigint,
  kullanici_id bigint,
  primary key (kullanici_rol_id)
);
create table x_kullanici_tur (
  kullanici_tur_id bigint,
  yetki_sec varchar,
  aciklama varchar,
  kod varchar,
  yetki_yok varchar,
  primary key (kullanici_tur_id)
);
create table x_log (
  log_id bigint,
  tarih timestamp,
  once varchar,
  sonra varchar,
  islem varchar,
  tablo varchar,
  kullanici varchar,
  ip varchar,
  primary key (log_id)
);
create table x_menu (
  menu_id bigint,
  tanim varchar,
  url varchar,
  sira varchar,
  icon varchar,
  uygulama_id integer,
  ust_menu_id bigint,
  primary key (menu_id)
);
create table x_message (
  key varchar,
  lang varchar,
  message varchar
);
create table x_nesne_dosya (
  nesne_dosya_id bigint,
  nesne_kod varchar,
  nesne_id bigint,
  dosya_id bigint,
  sira bigint,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  primary key (nesne_dosya_id)
);
create table x_nesne_dosya_bilgi (
  anahtar varchar,
  bilgi varchar,
  nesne_kod varchar,
  tablo_adi varchar
);
create table x_rol (
  rol_id bigint,
  tanim varchar,
  ust_rol_id bigint,
  tur varchar,
  sira varchar,
  kod varchar,
  primary key (rol_id)
);
create table x_rol_kullanici_tur (
  ust_rol_id bigint,
  kullanici_tur_id bigint,
  rol_id bigint
);
create table x_sozluk (
  sozluk_id bigint,
  detay_id bigint,
  key varchar,
  value varchar,
  primary key (sozluk_id, detay_id)
);
create table x_sql_exception (
  sql_exception_id bigint,
  error_code varchar,
  constraint_name varchar,
  insert_message varchar,
  update_message varchar,
  delete_message varchar,
  primary key (sql_exception_id)
);
create table x_uygulama (
  uygulama_id bigint,
  tanim varchar,
  primary key (uygulama_id)
);
create table x_yardim (
  yardim_id bigint,
  yardim_sozcuk varchar,
  metin_id bigint,
  aciklama varchar,
  ekleme_tarihi timestamp,
  ekleyen varchar,
  son_gunleme_tarihi timestamp,
  son_gunleyen varchar,
  primary key (yardim_id)
);
create table x_yetki (
  yetki_id bigint,
  tanim varchar,
  sira varchar,
  kod varchar,
  primary key (yetki_id)
);
create table x_yetki_action (
  yetki_action_id bigint,
  action_id bigint,
  yetki_id bigint,
  primary key (yetki_action_id)
);
create table x_yetki_kullanici_tur (
  yetki_kullanici_tur_id bigint,
  kullanici_tur_id bigint,
  yetki_id bigint,
  calistirabilir varchar,
  primary key (yetki_kullanici_tur_id)
);
create table x_yetki_rol (
  yetki_rol_id bigint,
  rol_id bigint,
  yetki_id bigint,
  primary key (yetki_rol_id)
);

-- functions the SQL calls
create function get_isyeri_sgk_kisa_no(i s_isyeri) returns text language sql stable as
$$ select lpad(i.sgk_sira_no::text, 7, '0') || '.' || lpad(i.sgk_il_kod::text, 3, '0') $$;
create function to_text(anyelement) returns text language sql immutable as $$ select $1::text $$;
create function translate_upper(text) returns text language sql immutable as $$ select upper(translate($1, 'ıi', 'Iİ')) $$;
-- the branch (sube) a unit lies in, the head office for a unit outside any branch (orgKisi's branch filter)
create function birim_sube(bigint) returns bigint language sql stable as
$$ with recursive u as (select org_birim_id, ust_org_birim_id, org_birim_tur_id, 0 as d from s_org_birim where org_birim_id = $1
   union all select b.org_birim_id, b.ust_org_birim_id, b.org_birim_tur_id, u.d + 1 from s_org_birim b join u on (b.org_birim_id = u.ust_org_birim_id)
    where u.org_birim_tur_id not in ('sube', 'merkez'))
   select org_birim_id from u where org_birim_tur_id in ('sube', 'merkez') order by d limit 1 $$;
-- working days (Monday to Friday) from d2 to d1, negative when d1 is earlier
create function is_gunu_fark(d1 date, d2 date) returns integer language sql stable as
$$ select sign(d1 - d2)::integer * (select count(*)::integer from generate_series(least(d1, d2) + 1, greatest(d1, d2), interval '1 day') g
   where extract(isodow from g) < 6) $$;

-- views
create view v_org_birim as
select b.org_birim_id as birim_id, b.org_birim_id, b.ust_org_birim_id, b.tanim, b.org_birim_tur_id, b.sira,
       case when b.bitis_tarihi < current_date then 'E' else 'H' end as pasif
  from s_org_birim b
union all
select ok.org_kisi_id, ok.org_kisi_id, ok.org_birim_id, k.ad || ' ' || k.soyad, 'kisi', ok.sira,
       case when ok.cikis_tarihi < current_date then 'E' else 'H' end
  from s_org_kisi ok left join s_kisi k on (k.kisi_id = ok.kisi_id);
create view v_kullanici_yetki as
select distinct kr.kullanici_id, y.yetki_id, y.kod
  from x_kullanici_rol kr
  join x_yetki_rol yr on (yr.rol_id = kr.rol_id)
  join x_yetki y on (y.yetki_id = yr.yetki_id);
create view ws_gorev as select * from x_gorev;

-- foreign keys the screens rely on to refuse a delete (messages in x_sql_exception)
alter table x_ilce add constraint fk_ilce_il foreign key (il_kodu) references x_il (il_kodu);
alter table s_isyeri add constraint fk_isyeri_isyeri_kategori foreign key (isyeri_kategori_id) references s_isyeri_kategori (isyeri_kategori_id);
alter table s_calisan add constraint fk_calisan_isyeri foreign key (isyeri_id) references s_isyeri (isyeri_id);
