package tr.com.rentenix.tag.display;

/**
 * Bu interface tag kutuphanesi olmasa da olur
 * excel export isleminde, kagit ayarlari, header text footer text varsa koyulmasi vb
 */
public interface ExcelExportPropInterface {
    /**
     * Values for the align argument of header and footer: 1 left, 2 center, 3 right.
     */
    int LEFT   = 1;
    int CENTER = 2;
    int RIGHT  = 3;

    public short pageSize();

    /**
     * header text 
     * @param align konumu
     * @return content
     */
    public String header(int align);
    /**
     * footer text
     * @param align
     * @return content
     */
    public String footer(int align);

    /**
     * excel sayfa adi
     * @return sayfa adi
     */
    public String sheetName();

    /**
     * sayfa yatay mi olsun. degilse dikey
     */
    public boolean landscape();

    /**
     * tum kolonlar tam sayfada gozuksun mu?
     */
    public boolean fitWidth();
    
    /**
     * excel satir basi rakam yazsin mi?
     */
    public boolean printRowNum();
    
    /**
     * liste cok sayfa olacaksa, her sayfa basinda tabloya baslangic kolonu
     * @return 
     *  numerik deger, satir numarasi donulecek
     *       <0   bir sey yapma
     *        0  yok
     *        >0 kolon sayisi kadar ilk satirlar baslik yazilir
     */
    public int repeatedHeaderRow();
    

}
