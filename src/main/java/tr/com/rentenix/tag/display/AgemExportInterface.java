package tr.com.rentenix.tag.display;

/**
 * Hooks a module implements to shape its own Excel output: header text, merged and sized columns,
 * its own drawing before and after the header row, and page breaks with rows per page.
 */
public interface AgemExportInterface {

    /**
     * Excel uzerinde modul bilesenleri kendi header satirini atayacaksa bu satir
     * baslikta cikacak.
     */
    public String getHeader();

    /**
     * Excel hucrelerinin birlestirilmesi gerekiyorsa jsp tarafindan kolon numarasi
     * verilir. {0,2,4} gibi dizi elemani olarak kolon numaralari verilir.
     */
    public int[] mergedCells();

    /**
     * Excel kolon genisligi verilirken ({40,30,25}) base genislik(400),
     * header icin genisleme payi(100 gibi)
     */
    public int[] columnSize();

    /**
     * Excel header coregraffisi
     * 
     * @param state : header satiri icindeyken 1 degeri alir
     *              0 ise ddegeri icin
     * @return -1 vermek default sistemde baslik cizdirir.
     *         0.. n degerleri ise header cizdirmeden dokulmemesi icin. genelde 1
     */
    public int beforeHeader(Object state);

    /**
     * Excel header coregraffisi
     * 
     * @param state : header satiri icindeyken 1 degeri alir
     *              0 ise ddegeri icin
     * @return -1 vermek default sistemde baslik cizdirir.
     *         0.. n degerleri ise header cizdirmeden dokulmemesi icin. genelde 1
     */
    public int afterHeader(Object state);

    /**
     * sayfa kirilmadan onceki satir numarasi
     */
    public int beforePageBreak();

    /**
     * sayfa da cekecek satir miktari
     */
    public int pageRowSize();
}
