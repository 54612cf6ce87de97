/*
 * Renders an HTML form for a JSP page from a bean class and its FormAttribute-annotated fields.
 * doStartTag loads the class named by clazz, takes the bean from the request attribute named by
 * name or creates an empty instance, and writes the form opening, hidden paging parameters and one
 * input per listed property. With columnWidths set, inputs go into table rows. Without it,
 * version2 places them in absolutely positioned divs. doEndTag closes the divs and form and writes
 * the button bar and request message, reading the type, buttons and bean state that doStartTag
 * left in fields.
 */
package tr.com.rentenix.tag.form;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemButtonBarInterface;
import tr.com.rentenix.common.AgemConstant;
import tr.com.rentenix.common.AgemMessageUtils;
import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.plugin.AgemI18Util;
import tr.com.rentenix.tag.anotations.ClientEnum;
import tr.com.rentenix.tag.anotations.FormAttribute;
import tr.com.rentenix.tag.anotations.InputTypeEnum;

/**
 * JSP tag class for &lt;agem:form &gt;
 */
public class FormTag extends TagSupport {
    
    /**
     * When non-null, replaces name as the form's name and id, the static div id and the argument
     * of the close handler.
     */
    private String htmlFormName = null;

    /**
     * Request attribute key the bean is read from, and the default HTML name and id of the form.
     */
    private String name;
    
    /** action e.g. "ogrenciKaydiGuncelle.do" */
    private String action="";

    /** Form method, post by default */
    private String method="post";
    
    /**
     * Written as the form's target attribute; the default opens the response in the same frame.
     */
    private String target="_self";

    /**
     * Field names split from properties by setProperties; each one must be a field declared on
     * beanClass.
     */
    private String [] property;
    /**
     * Widths split from columnWidths and indexed by the running column: the label cell takes
     * columnWidth[column] and the input cell takes columnWidth[column+1].
     */
    private String [] columnWidth;
    
    private String properties;
    /**
     * Whether this is empty decides between the table layout and the positioned-div layout in
     * doStartTag.
     */
    private String columnWidths;
    
    /** Form bean instance */
    private Object formBean;

    /**
     * Count of table rows opened so far; its parity picks the agem-line0/1 and agem-input0/1
     * classes, and a nonzero value means a previous row must be closed first.
     */
    private int lineNumber=0;
    /**
     * True when the next visible cell must start a new table row; doStartTag sets it when the
     * column index wraps.
     */
    private boolean newLine = true;

    /**
     * Fully qualified bean class name, loaded with Class.forName on each doStartTag.
     */
    private String clazz;
    
    private String label;

    /**
     * When set, its i18n value replaces label in doStartForm.
     */
    private String labelKey;

    private Class<?> beanClass;

    /**
     * Adds a close image to the header that calls AgemForm.close with the form name.
     */
    private boolean close;

    /**
     * Flag string searched with indexOf for noButton, noForm, noInput, noDiv, windowForm, noLabel
     * and noMessage, so one value can hold several flags.
     */
    private String type;

    private String tableId;

    /**
     * Written as an enctype attribute only when non-empty.
     */
    private String enctype;
  
    /** Class name for form div */
    private String formDivClass = "agem-form-div";

    private String formDivId = null;

    /**
     * Key into AgemConstant.BUTTON_TYPE_MAP for the button renderer, and a prefix for CSS class
     * names of the bar and inner div.
     */
    private String buttonBarType="ButtonBar";
    
    /** Build a HTML form as static. */
    private String isStatic = "false";

    /**
     * Class of the wrapper div written in place of the form element when noForm and static mode
     * are both on.
     */
    private String staticDivClass="agem-static-form-div";
    
    /**
     * Null means no button bar is written in doEndForm.
     */
    private Collection<Button> buttons= null;
    
    private static final long serialVersionUID = -3737237309593914003L;
    
    /**
     * Writes everything up to the tag body and returns EVAL_BODY_INCLUDE so body content lands
     * inside the open form div.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int doStartTag() throws JspException {
        // When an export is running, the request names an export parameter; if that parameter is
        // present and non-empty, nothing is rendered.
        String exportingParam = (String) pageContext.getRequest().getAttribute(
                "DISPLAYTAG_EXPORT_PARAM");
        if (exportingParam!=null && !AgemUtils.isEmpty(pageContext.getRequest().getParameter(
                exportingParam))) {
            return Tag.SKIP_BODY;
        }
       

        super.doStartTag();
        
        int lastColumn=0;

        
        // Null type becomes empty so the later indexOf flag checks can run.
        if (type == null) {
            type ="";
        }
        
        try {
            // A missing or unknown class name ends the tag with a JspException.
            beanClass = Class.forName(clazz);

        } catch (ClassNotFoundException e) {
            throw new JspException(e);
        }

        // Without a request bean, a fresh instance from the no-arg constructor supplies default
        // values to the inputs.
        formBean = pageContext.getRequest().getAttribute(name);

        if (formBean == null) {
            try {
                formBean = (Object) beanClass.newInstance();
            } catch (InstantiationException e) {
                throw new JspException(e);
            } catch (IllegalAccessException e) {
                throw new JspException(e);
            }
        }
        // Buttons come only from beans whose class implements FormWithButton, and only when
        // noButton is absent.
        if(FormWithButton.class.isAssignableFrom(beanClass) && type.indexOf("noButton")==-1){
            buttons= ((FormWithButton)formBean).buttonList();
        }else{
            buttons = null;
        }

        // No column widths selects the positioned-div layout; the MSIE check in the User-Agent
        // adds 4px between inputs placed side by side.
        if(AgemUtils.isEmpty(columnWidths)){
            try{
                String browser = ((HttpServletRequest)pageContext.getRequest()).getHeader("User-Agent");
                version2(browser.indexOf("MSIE")>-1);
                return Tag.EVAL_BODY_INCLUDE;
            }catch (Exception e) {
                e.printStackTrace();
                throw new JspException(e);
            }
        }


        // Row state is reset on each render because the same tag instance can be reused across
        // pages.
        lineNumber =0;
        newLine = true;

        StringBuffer html = new StringBuffer();

        doStartForm(html,false);

        try{

            // Paging and sorting parameters are carried over only when a real form element is
            // written.
            if(type.indexOf("noForm")==-1){
                preparePropertyHTMLForPagedList("dir",html);
                preparePropertyHTMLForPagedList("asc",html);
                preparePropertyHTMLForPagedList("desc",html);
                preparePropertyHTMLForPagedList("sort",html);
                preparePropertyHTMLForPagedList("page",html);
            }
            if(type.indexOf("noInput")==-1){
                html.append("<table class=\"agem-form-table\"");
                if(!AgemUtils.isEmpty(tableId)){
                    html.append("id=\"").append(tableId).append("\"");
                }
                html.append(">");
                // Example with columnWidths "100,200,100,200" (length 4): a visible colspan-1
                // field moves the column 0 to 2, the next 2 to 4, which is at least 4, so the
                // column resets to 0 and the next cell starts a new row; hidden fields leave the
                // column unchanged.
                for (int i = 0; i< property.length ; i++){
                    lastColumn = preparePropertyHTML(property[i],lastColumn,html);
                    
                    if(lastColumn>=columnWidth.length){
                        lastColumn=0;
                        newLine = true;
                    }
                    
                    // Any cell that stops mid-row clears newLine so the following cell joins the
                    // same row.
                    if(lastColumn!=0){
                        newLine=false;
                    }
                }

                // Closes the last row left open by doStartCell.
                html.append("</tr></table>");
            }

        }catch (Exception e) {
            e.printStackTrace();
            throw new JspException( e );
        }

        try{
            pageContext.getOut().write(html.toString());

        }catch (IOException e) {
            throw new JspException( e );
        }

        return Tag.EVAL_BODY_INCLUDE;
    }
    
    
    
    /**
     * Renders the form with absolutely positioned divs; used when no column widths are given.
     * @param msie
     * @throws Exception
     */
    private void version2(boolean msie)throws Exception{
        
        StringBuffer html = new StringBuffer();
        
        doStartForm(html,false);

        if(type.indexOf("noForm")==-1){
            preparePropertyHTMLForPagedList("dir",html);
            preparePropertyHTMLForPagedList("asc",html);
            preparePropertyHTMLForPagedList("desc",html);
            preparePropertyHTMLForPagedList("sort",html);
            preparePropertyHTMLForPagedList("page",html);
        }
        if(type.indexOf("noInput")==-1){
            // Pixel cursor for the next input; windowForm starts 30px lower to leave room for the
            // header.
            int left = 10;
            int top = (type.indexOf("windowForm")> -1 ? 30: 0);
            for (int i = 0; i< property.length ; i++){
                InputTypePropertyInterface propertyInterface = getInputTypePropertyInstance(property[i]);
                // Properties meant only for mobile clients are not rendered here.
                if(propertyInterface.client() == ClientEnum.MOBILE){
                    continue;
                }
                
                // Hidden inputs get no positioned wrapper and do not move the cursor.
                if(propertyInterface.htmlType().equals(InputTypeEnum.HIDDEN)){
                    html.append(getInputHTML(property[i], propertyInterface));
                }else{
                
                    html.append(" <div class=\"agem-label-input-div\" id=\"agem_label_input_div_").append(property[i].trim()).append("\" ");
    
                    // An annotation top or left above -1 overrides the cursor for this input.
                    html.append(" style=\"position: absolute; top:").append((propertyInterface.top()>-1?propertyInterface.top() : top)).append("px");
    
                    html.append("; left:").append((propertyInterface.left()>-1 ? propertyInterface.left(): left)).append("px");
    
                    if(propertyInterface.htmlType().equals(InputTypeEnum.BUTTON)){
                        html.append("; padding: 0 0 0 0");
                    }
                    
                    if(propertyInterface.htmlType().equals(InputTypeEnum.TEXTAREA)){
                        // Textarea wrappers hold only the label, so they are sized by input width
                        // plus 10; others add a label width, 120 by default, e.g. labelWidth -1
                        // and width 200 give 120+200+10 = 330px.
                        html.append("; width:").append((propertyInterface.width()>-1 ? propertyInterface.width() : 0)+10).append("px;\"");
                    }else{
                        html.append("; width:").append((propertyInterface.labelWidth()>-1 ?  propertyInterface.labelWidth(): 120)+(propertyInterface.width()>-1 ? propertyInterface.width() : 0) + 10).append("px;\"");
                    }
                    
                    html.append(">");
                    
                    // A labelWidth of 0 suppresses the label even when text exists; a positive one
                    // sets an explicit width, a negative one leaves width to CSS.
                    if(!AgemUtils.isEmpty(propertyInterface.label()) && propertyInterface.labelWidth()!=0){
                        html.append("<div class=\"agem-label-div");
                        if(propertyInterface.mandatory() && !"true".equals(isStatic)){
                            html.append(" agem-mandatory");
                        }
                        html.append("\" ");
                        
                        if(propertyInterface.labelWidth()>0){
                            html.append(" style=\"width:").append(propertyInterface.labelWidth()).append("px");
                            if(propertyInterface.htmlType().equals(InputTypeEnum.TEXTAREA)){
                                html.append(";border-bottom: none;");
                            }
                            html.append("\"");
                        }

                        html.append(" id=\"").append(property[i].trim()).append("Label\"");
                        
                        html.append(">");
                        html.append(propertyInterface.label());
                        html.append("</div>"); 
                        // After a label the cursor adopts any explicit left, and non-textarea
                        // inputs shift 2px right.
                        left = (propertyInterface.left()>-1? propertyInterface.left() : left);
                        if(!propertyInterface.htmlType().equals(InputTypeEnum.TEXTAREA)){
                            left += 2;
                        }                   

                    }
                    
                    // A textarea goes into its own div 22px below its label's top, then the cursor
                    // moves down by its height or at least 30, e.g. top 0 and height 80 give 22
                    // then 102.
                    if(propertyInterface.htmlType().equals(InputTypeEnum.TEXTAREA)){
                        html.append("</div>\r\n<div");
                        top = ( (propertyInterface.top()>-1?propertyInterface.top() : top) + 22);
                        html.append(" style=\"position: absolute; top:").append(top).append("px");

                        html.append("; left:").append((propertyInterface.left()>-1 ? propertyInterface.left(): left)).append("px");
                        html.append("; width:").append((propertyInterface.width()>-1 ? propertyInterface.width() : 0)+ 10).append("px;\"");
                        html.append(">");
                        if(propertyInterface.height()>30){
                            top += propertyInterface.height();     
                        }else{
                            top += 30;
                        }
                                                
                    }
                    
                
                    // The input is appended into whichever wrapper is still open, the label div or
                    // the textarea div, and that wrapper is closed.
                    html.append(getInputHTML(property[i], propertyInterface));
                    html.append(" </div>\r\n");
                    
                    if(propertyInterface.newLine()){
                        left = 10;
                        top = (propertyInterface.top()>-1? propertyInterface.top(): top) + 25;
                    }else{
                        left = (propertyInterface.labelWidth()>-1 ? propertyInterface.labelWidth() : 120) + (propertyInterface.width()>-1 ?propertyInterface.width() : 0) + + 4 + left + (msie?4:0);
                    }
                }
            }
        }

        try{
            pageContext.getOut().write(html.toString());

        }catch (IOException e) {
            throw new JspException( e );
        }
        
    }
    
    /**
     * Builds a fresh property descriptor for one field: finds the field through AgemUtils,
     * instantiates the annotation's propertyInterface class with its no-arg constructor and sets
     * it up with the annotation, the bean and the field; a field without FormAttribute raises a
     * RuntimeException.
     */
    public InputTypePropertyInterface getInputTypePropertyInstance(
            String property) throws SecurityException, NoSuchFieldException {
        InputTypePropertyInterface propertyInterface = null;
        
        Field field = AgemUtils.getDeclaredField(beanClass,
               property.trim(), true);
        FormAttribute  annotation = field.getAnnotation(FormAttribute.class);
       
        if(annotation==null){
            throw new RuntimeException("Field has no annotation: "+field);
        }
        
        try {
            propertyInterface = (InputTypePropertyInterface) annotation.propertyInterface().newInstance();
            propertyInterface.setup(annotation, formBean, field);  
            return propertyInterface;
        } catch (InstantiationException e1) {
            throw  new RuntimeException(e1);
        } catch (IllegalAccessException e1) {
            throw  new RuntimeException(e1);
        }
    }
    

    /**
     * Mirrors the export check of doStartTag so nothing is closed when nothing was opened.
     */
    @Override
    public int doEndTag() throws JspException {
        String exportingParam = (String) pageContext.getRequest().getAttribute(
                "DISPLAYTAG_EXPORT_PARAM");
        if (exportingParam!=null && !AgemUtils.isEmpty(pageContext.getRequest().getParameter(
                exportingParam))) {
            return Tag.SKIP_BODY;
        }

        boolean isMobile = false;
        try {
            StringBuffer html = new StringBuffer();
            // Closes the form div that doStartForm opens unless noDiv is set.
            if(type.indexOf("noDiv")==-1 && !isMobile){
                //hangi div acıldıysa onun kapatılması lazım
                pageContext.getOut().write("</div>");
            }
            // The inner div, button bar and message are written before the closing form element or
            // static wrapper.
            doEndForm(html, isMobile);
            pageContext.getOut().write(html.toString());

            if(type.indexOf("noForm")==-1 ){
                pageContext.getOut().write("</form>");
            }else if("true".equals(isStatic) && !isMobile){
                pageContext.getOut().write("</div>");
            }
            
            if(isMobile){
                StringBuffer buf = (StringBuffer)pageContext.getAttribute("__MOBILE_SCRIPT");
                if(buf!=null)pageContext.getOut().write(buf.toString());
                return Tag.SKIP_PAGE;
            }
        } catch (IOException e) {
            throw new JspException( e );
        }
       
        // Defers to TagSupport for the return value that lets the rest of the page run.
        return super.doEndTag();
    }



    /**
     * Closes the inner form div, then writes the button bar and the request message; a null
     * message is treated as empty.
     */
    private void doEndForm(StringBuffer html, boolean isMobile ) throws JspException {
        String message = AgemMessageUtils.getMessage((HttpServletRequest)pageContext.getRequest());
        if(message == null){
            message="";
        }

        // Matches the agem-form-inner-div opened in doStartForm.
        if(type.indexOf("noForm")==-1){
            html.append("</div>");
        }

        if(buttons != null && type.indexOf("noButton")==-1){
            if(buttons != null){
                if(!isMobile){
                    html.append("<SPAN id=\"button-bar\" class=\"").append(buttonBarType+"Class").append("\">");
                }else{
                    html.append("</div><div data-role=\"footer\" data-position=\"fixed\" class=\"ui-footer ui-bar-a\" role=\"banner\" id=\"agem_frm_footer\"><div data-role=\"\" data-type=\"horizontal\">");
                }
                // Each Button renders itself through the bar renderer looked up here;
                // beforeButtons may return null, and then nothing is prepended.
                AgemButtonBarInterface buttonType = AgemConstant.BUTTON_TYPE_MAP.get(isMobile?"MobileButtonBar":buttonBarType);
                StringBuffer tmp = buttonType.beforeButtons();
                if(tmp!=null)html.append(tmp);
                Iterator iterator=buttons.iterator();
                while(iterator.hasNext()){
                    Button button=(Button)iterator.next();
                    html.append(button.HTML(buttonType));
                }
                if(!isMobile){
                    html.append("</SPAN>");
                }else{
                    html.append("</div></div>");
                }
            }
        }
        // The message span is written unless noMessage is set, holding a non-breaking space when
        // there is no message.
        if(type.indexOf("noMessage") == -1){
            html.append("<SPAN id=\"message\">").append(AgemUtils.isEmpty(message)? "&nbsp;" : message).append("</SPAN>");
        }
    }



    /**
     * Writes the form element with its inner div, or a static wrapper div under noForm in static
     * mode, then the header and the form div; under windowForm the form div comes before the
     * header, otherwise after it.
     */
    private void doStartForm(StringBuffer html, boolean isMobile ) {
        if(type.indexOf("noForm")==-1){
            html.append("<form class=\"agem_form_tag\" name=\"").append(htmlFormName==null?name:htmlFormName).
            append("\" action=\"").append(action).append("\" method=\"").append(method).
            append("\" target=\"").append(target).append("\" id=\"").append(htmlFormName==null ? name : htmlFormName);

            if(enctype!=null && !"".equals(enctype)){
                html.append("\" enctype=\"").append(enctype);
            }

            html.append("\"><div class=\"agem-form-inner-div ").append(buttonBarType).append("-inner-div\">");
        }else if("true".equals(isStatic) && !isMobile){
            html.append("<div class=\""+staticDivClass+"\"");
            html.append(" id=\"").append(htmlFormName==null? name : htmlFormName);
            html.append("\">");
        }

        if(type.indexOf("noDiv")==-1 && type.indexOf("windowForm")>-1 && !isMobile){
            html.append("<div class=\""+formDivClass+"\"");
            if(!AgemUtils.isEmpty(formDivId)){
                html.append("id=\"").append(formDivId).append("\"");
            }
            html.append(">");
        }

        // labelKey wins over label and overwrites the label field with the translated text.
        if((label!=null || labelKey!=null) && !isMobile){
            if(labelKey!=null){
                label = AgemI18Util.getInstance().getPropertyValue(labelKey);
            }
            if(type.indexOf("noLabel")<0){
                html.append("<h1><span>").append(label).append("</span>");
            }
            if(close){
                String base =AgemUtils.getHtmlBase(null); 
                html.append("<img src=\"").append(base).append("agem/images/close.png\" onclick=\"AgemForm.close('").
                append(htmlFormName==null ? name : htmlFormName).append("')\">");
            }
            html.append("</h1>");
        }
        if(type.indexOf("noDiv")==-1 && type.indexOf("windowForm")==-1  && !isMobile){
            html.append("<div class=\""+formDivClass+"\"");
            if(!AgemUtils.isEmpty(formDivId)){
                html.append("id=\"").append(formDivId).append("\"");
            }
            html.append(">");
        }
    }
    /**
     * Writes one table cell pair for a field and returns the next column index: hidden fields keep
     * it, others add colspan + 1 for the label and input slots, e.g. colspan 1 at column 0 gives
     * 2. getDeclaredField finds only fields declared on beanClass itself, not inherited ones.
     */
    private int preparePropertyHTML(String property,int lastColumn, StringBuffer html)throws Exception,NoSuchFieldException{
       
        Field field = beanClass.getDeclaredField(property.trim());
        FormAttribute  annotation = field.getAnnotation(FormAttribute.class);

        InputTypePropertyInterface propertyInterface = null;
        try {
            propertyInterface = (InputTypePropertyInterface) annotation.propertyInterface().newInstance();
            propertyInterface.setup(annotation, formBean, field);  
        } catch (InstantiationException e1) {
            throw  new RuntimeException(e1);
        } catch (IllegalAccessException e1) {
            throw  new RuntimeException(e1);
        }

        html.append(doStartCell(annotation,property,lastColumn));
        html.append(getInputHTML(property, propertyInterface));
        html.append(doEndCell(annotation,property));
        
        if("hidden".equals(annotation.htmlType().toString())){
            return lastColumn;
        }
        else return lastColumn + annotation.colspan() + 1;

    }

    /**
     * Carries the paging/sorting request parameter over as a hidden input.
     */
    private void preparePropertyHTMLForPagedList(String property,StringBuffer html){
        // Copies a request parameter into a hidden input; the value is HTML-escaped and single
        // quotes become &#39; because the attribute is single-quoted; an absent parameter writes
        // nothing.
        String value = pageContext.getRequest().getParameter(property);
        if(value!=null){
            html.append("<input type='hidden' id='").append(property).append("' name='").append(property).
            append("' value='").append(StringEscapeUtils.escapeHtml(value).replace("'", "&#39;")).append("'>");
        }
    }
    


    /**
     * Hidden fields open no cell so they close none; a check field puts its label after the input
     * inside the same cell.
     */
    private StringBuffer doEndCell(FormAttribute annotation,String property) {
            
        if("hidden".equals(annotation.htmlType().toString())){
            return new StringBuffer("");
        }
        else if("check".equals(annotation.htmlType().toString())) {
            return  new StringBuffer("<label for='").append(property).append("'>").append(annotation.label()).append("</label></td>") ;
        }
         
        else return new StringBuffer("</td>");
    }

    /**
     * Opens the row when needed and the cell(s) for one field, taking widths from the current
     * column; a column past the array end leaves the width attribute out.
     */
    private StringBuffer doStartCell(FormAttribute annotation,String property, int column) {
        StringBuffer bf = new StringBuffer();
               
        if(annotation==null){
            throw new RuntimeException(property+" alanı FormAttribute annotationına sahip değil.");
        }
        
        String width=null;
        String inputWidth=null;
        
        if(column < columnWidth.length){
            width = columnWidth[column];
        }
        
        if(column+1 < columnWidth.length){
            inputWidth = columnWidth[column+1];
        }

        if("hidden".equals(annotation.htmlType().toString())){
            return bf;
        }

        // A row starts when the annotation asks for a new line or the column wrapped; the previous
        // row is closed unless this is the first.
        if(annotation.newLine() || newLine ){
            if(lineNumber!=0){
                bf.append("</tr>");
            }
            bf.append("<tr class=\"agem-line").append(lineNumber % 2).append("\">");
            lineNumber++;
        }

        // Labelled fields that are neither check nor button get a label cell, sized only when
        // colspan is 1, and an input cell that spans colspan when it is above 1.
        if(! annotation.htmlType().toString().equals("check") && 
                !annotation.htmlType().toString().equals("button") &&
                !annotation.label().equals("")) {
            //etiket bölmesi


            bf.append("<td ");
            
            if(annotation.colspan()==1){
                bf.append((width!=null? "width=\"" + width + "\" " : "")); 
            }
            bf.append("id=\"").append(property).append("Label\" class=\"agem-label").append((annotation.mandatory() && !"true".equals(isStatic) ? " agem-mandatory\">" : "\">")).append(annotation.label()).append("</td>");
            
            bf.append("<td ").append((inputWidth!=null? "width=\"" + inputWidth + "\" " : ""));
            if(annotation.colspan()>1)bf.append("colspan=\"").append(annotation.colspan()).append("\""); 
            bf.append("class=\"agem-input").append(lineNumber % 2).append(annotation.readonly() ? " agem-readonly\"" : "\"").append(">");  
        }else{
            
            // Check, button and unlabelled fields take one cell spanning colspan + 1, covering
            // both the label and input slots; check cells get no input class.
            bf.append("<td ").append("colspan=\"").append((annotation.colspan() + 1)).append("\"").
            append((width!=null? " width=\"" + width + "\" " : "")).
            append(" id=\"").append(property).append("Label\"");
            
            if(!annotation.htmlType().toString().equals("check")){
                bf.append(" class=\"agem-input");
                bf.append(lineNumber % 2);
                bf.append("\"");
            }
            //giriş kutusu sütunu
            bf.append(">");
        }
       
        return bf;
    }
    
    /**
     * Picks the renderer class by name from the html type, e.g. type check gives HTMLCheckInput,
     * or HTMLCheckStatic in static mode, falling back to HTMLStaticInput when that class cannot be
     * loaded; hidden fields always use their input renderer.
     */
    private StringBuffer getInputHTML(String property, InputTypePropertyInterface propertyInterface)throws Exception{
        HTMLInput elem; 
        
        if("true".equals(isStatic) && !InputTypeEnum.HIDDEN.equals(propertyInterface.htmlType())){
            try{
                elem = (HTMLInput)Class.forName("tr.com.rentenix.tag.form.HTML"+StringUtils.capitalize( propertyInterface.htmlType().toString())+"Static").newInstance();

            }catch(Exception e){
                elem = (HTMLInput)Class.forName("tr.com.rentenix.tag.form.HTMLStaticInput").newInstance();
            }
        }else{
            elem = (HTMLInput)Class.forName("tr.com.rentenix.tag.form.HTML"+StringUtils.capitalize( propertyInterface.htmlType().toString())+"Input").newInstance();
        }
        return elem.htmlOutput(propertyInterface, property, formBean, pageContext, null);
    }


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
        // Separators are comma, space, CR, LF and tab; runs of separators produce no empty tokens.
        property = StringUtils.split(properties,", \n\r\t" );
    }

    public String getColumnWidths() {
        return columnWidths;
    }

    public void setColumnWidths(String columnWidths) {
        this.columnWidths = columnWidths;
        // Splits the same way as properties; the array length sets how many column slots a row
        // holds.
        columnWidth = StringUtils.split(columnWidths,", \n\r\t" );
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getEnctype() {
        return enctype;
    }

    public void setEnctype(String enctype) {
        this.enctype = enctype;
    }

    public String getHtmlFormName() {
        return htmlFormName;
    }

    public void setHtmlFormName(String htmlFormName) {
        this.htmlFormName = htmlFormName;
    }

    public String getFormDivClass() {
        return formDivClass;
    }

    public void setFormDivClass(String formDivClass) {
        this.formDivClass = formDivClass;
    }

    public String getIsStatic() {
        return isStatic;
    }

    public void setIsStatic(String isStatic) {
        // Trimming lets a value such as " true " match the "true" checks.
        this.isStatic = (isStatic!=null ?isStatic.trim() : null);
    }

    public String getFormDivId() {
        return formDivId;
    }

    public void setFormDivId(String formDivId) {
        this.formDivId = formDivId;
    }

    public String getButtonBarType() {
        return buttonBarType;
    }

    public void setButtonBarType(String buttonBarType) {
        this.buttonBarType = buttonBarType;
    }

    public String getLabelKey() {
        return labelKey;
    }

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }

    /**
     * Available to subclasses; holds what doStartTag collected, or null.
     */
    protected Collection<Button> getButtons() {
        return buttons;
    }

    protected void setButtons(Collection<Button> buttons) {
        this.buttons = buttons;
    }


}
