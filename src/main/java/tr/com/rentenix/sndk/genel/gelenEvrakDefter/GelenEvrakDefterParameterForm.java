/*
 * Defines the search and list screen for the same table. The class-level query selects key, type,
 * title and both dates, formatted as dd/mm/yyyy text. Only rows with tur=0 are selected, and each
 * row is mapped into GelenEvrakDefterForm. The form has no record identity of its own: getId
 * always returns null and setId ignores its argument. Its shared buttons submit the list request
 * or clear the inputs.
 */
package tr.com.rentenix.sndk.genel.gelenEvrakDefter;

import java.util.ArrayList;
import java.util.Collection;

import tr.com.rentenix.common.form.AgemForm;
import tr.com.rentenix.db.anotations.DBParameterAttribute;
import tr.com.rentenix.db.anotations.DBParameterObject;
import tr.com.rentenix.sndk.common.AsyaExcelListeProp;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;
import tr.com.rentenix.tag.form.Button;
import tr.com.rentenix.tag.form.FormWithButton;

/**
 * order "1 desc" sorts by the first selected column, EVRAK_DEFTER_ID, so higher ids come first;
 * to_char turns the dates into the same text format the result form's fields hold.
 */
@DBParameterObject(query = "select " + 
						"\tEVRAK_DEFTER.EVRAK_DEFTER_ID," + 
						"\tEVRAK_DEFTER.TUR," + 
						"\tEVRAK_DEFTER.BASLIK," + 
						"\tto_char(EVRAK_DEFTER.BASLANGIC_TARIHI, 'dd/mm/yyyy') as BASLANGIC_TARIHI," + 
						"\tto_char(EVRAK_DEFTER.BITIS_TARIHI, 'dd/mm/yyyy') as BITIS_TARIHI" + 
						"  from S_EVRAK_DEFTER EVRAK_DEFTER" + 
						"\twhere tur=0", order = "1 desc", resultClass = GelenEvrakDefterForm.class)
public class GelenEvrakDefterParameterForm extends AsyaExcelListeProp implements FormWithButton {

  private static final long serialVersionUID = 3129943724354233882L;

  /**
   * The column name uses the query's EVRAK_DEFTER alias so it resolves against the from clause.
   */
  @DBParameterAttribute(columnName = "EVRAK_DEFTER.EVRAK_DEFTER_ID")
  @FormAttribute(label = "Evrak DefterId", htmlType = InputTypeEnum.HIDDEN)
  private Long evrakDefterIdParam;

  @Override
  public Object getId() {

    return null;
  }

  @Override
  public AgemForm renew() {

    return new GelenEvrakDefterParameterForm();
  }

  @Override
  public void setId(Object id) {

  }

  // Listenin butonlar\u0131
  private static Collection<Button> BUTTONS = new ArrayList<>();

  static {
    // The list button submits with a null key field because a parameter form has no record id;
    // Temizle resets the inputs on the client.
    BUTTONS.add(new Button("list", "Listele", "AgemForm.submit(null, 'genelGelenEvrakDefterParameterForm')",
        "genel/gelenEvrakDefter/list"));
    BUTTONS.add(new Button("temizle", "Temizle", "AgemForm.reset('genelGelenEvrakDefterParameterForm')",
        "genel/gelenEvrakDefter/empty"));
  }

  @Override
  public Collection<Button> buttonList() {

    return BUTTONS;
  }

  @Override
  public String header() {

    // Title text shown for this list screen.
    return "Gelen Evrak Defter Tan\u0131mlar\u0131";
  }

  /**
   * @return the evrakDefterIdParam
   */
  public Long getEvrakDefterIdParam() {

    return evrakDefterIdParam;
  }

  /**
   * @param evrakDefterIdParam the evrakDefterIdParam to set
   */
  public void setEvrakDefterIdParam(Long evrakDefterIdParam) {

    this.evrakDefterIdParam = evrakDefterIdParam;
  }

}
