/*
 * Renders a mobile select box and its options. The option list comes from the first source that
 * applies: an SQL query, a collection stored under a name in page, request, session or application
 * scope, an inline list of value/label pairs, or else an empty list. Each option becomes an option
 * tag, and one is marked selected when its escaped value matches the escaped current value.
 * Non-mandatory fields also get a blank first option. Both fragments are then substituted into a
 * fixed fieldset template.
 */
package tr.com.rentenix.tag.form;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import tr.com.rentenix.common.AgemUtils;
import tr.com.rentenix.db.objects.SelectQuery;
import tr.com.rentenix.db.operations.BDBase;
import tr.com.rentenix.dictionary.DictForm;
import tr.com.rentenix.tag.anotations.ContextScopeEnum;

public class MobileSelectInput extends BaseHtmlInput implements HTMLInput
{
	
	/**
	 * Built on first SQL use and shared by every instance and thread; only its query text changes
	 * from call to call.
	 */
	private static SelectQuery	query	= null;
	
	private final static String SABLON = "<fieldset  data-role=\"controlgroup-vertical\" #FLOATLEFTATTR# style=\"#FIELDSETWIDTH##FIELDSETFLOAT#\">\n"+    
										  "    <label  for=\"#ID#\">#LABEL#</label>\n"+
										  "    <select  id=\"#ID#\" label=\"#LABEL#\" name=\"#NAME#\" style=\"#WIDTH##FLOAT#\">#EMPTY##OPTIONS#</select>\n"+
										  "</fieldset>";


	public StringBuffer htmlOutputWithValue( InputTypePropertyInterface propertyInterface, String property, String styleId, Object val, PageContext pageContext, String propertyPrefix )
	{
		String value = val == null ? "" : val.toString();
		
		value = StringEscapeUtils.escapeHtml( value );
		
		StringBuffer empty = new StringBuffer( "" );
			
		// Mandatory fields get no blank choice, so unless an option matches the value the browser
		// shows the first real option.
		if( !propertyInterface.mandatory() )
		{
			empty = empty( propertyInterface.selectBoxEmptyText() );
		}

		Collection<?> options = null;		
		if( !"".equals( propertyInterface.selectBoxSQL() ) )
		{
			if( query == null )
			{
				query = new SelectQuery();
				query.setReturnClass( DictForm.class );
				query.setQueryParams( new HashMap<>() );
				
				Map<Object, Field> fieldMap = new HashMap<Object, Field>();
				
				try
				{
					// Column 1 of each row fills DictForm.value and column 2 fills label, so the
					// SQL must return the value first and the label second.
					fieldMap.put( 1, DictForm.class.getDeclaredField( "value" ) );
					fieldMap.put( 2, DictForm.class.getDeclaredField( "label" ) );
				}
				catch(Exception e)
				{
				  // A reflection failure is rethrown unchecked, so the page fails while it
				  // renders.
				  throw new RuntimeException( e );
				}
				
				query.setReturnFields( fieldMap );
			}
			
			// The lock keeps one call's setQuery and queryForList together, so another thread
			// cannot swap the SQL between the two steps.
			synchronized (query)
			{
				query.setQuery( propertyInterface.selectBoxSQL() );
				options =  (Collection<?>)BDBase.queryForList( query, null );
			}
		}
		else if( !"".equals( propertyInterface.selectBoxContent() ) )
		{
			if( ContextScopeEnum.PAGE.equals( propertyInterface.selectBoxContentScope() ) )
			{
				options = (Collection<?>)pageContext.getAttribute( propertyInterface.selectBoxContent() );
			}
			else if( ContextScopeEnum.REQUEST.equals( propertyInterface.selectBoxContentScope() ) )
			{
				options = (Collection<?>)pageContext.getRequest().getAttribute( propertyInterface.selectBoxContent() );
			}
			else if( ContextScopeEnum.SESSION.equals( propertyInterface.selectBoxContentScope() ) )
			{
				options = (Collection<?>)pageContext.getSession().getAttribute( propertyInterface.selectBoxContent() );
			}
			else if( ContextScopeEnum.APPLICATION.equals( propertyInterface.selectBoxContentScope() ) )
			{
				options = (Collection<?>)pageContext.getServletContext().getAttribute( propertyInterface.selectBoxContent() );
			}
			else
			{
				// With no recognised scope the name is looked up in page, request, session and
				// application scope in turn, and the first non-null attribute wins.
				options = (Collection<?>)pageContext.getAttribute( propertyInterface.selectBoxContent() );
				
				if( options == null )
				{
					options = (Collection<?>)pageContext.getRequest().getAttribute( propertyInterface.selectBoxContent() );
					
					if( options == null )
					{
						options = (Collection<?>)pageContext.getSession().getAttribute( propertyInterface.selectBoxContent() );
						if( options == null )
						{
							options = (Collection<?>)pageContext.getServletContext().getAttribute( propertyInterface.selectBoxContent() );
						}
					}
				}
			}
		}
		else if ( propertyInterface.selectBoxContentValues().length > 0 )
		{
			// values come as value/label pairs
			String[] opt = propertyInterface.selectBoxContentValues();
			ArrayList<DictForm> cont = new ArrayList<DictForm>();
			// An odd count leaves options null, so only the blank option, if any, is rendered.
			// Example: {"1","Yes","0","No"} gives the options 1/Yes and 0/No.
			if ( opt.length % 2 == 0 )
			{
				for( int i = 0; i < opt.length; )
				{
					// The arguments are evaluated left to right, so the first read is the value,
					// the second is the label, and i advances by two.
					cont.add( new DictForm( opt[ i++ ], opt[ i++ ] ) );
				}
				options = cont;
			}
		}
		else
		{
			options = new ArrayList<DictForm>();
		}
		
		StringBuffer opts = options( propertyInterface, value, options );
		StringBuffer buff = new StringBuffer( StringUtils.replaceEach( SABLON,
				new String[] { "#ID#", "#NAME#", "#LABEL#", "#EMPTY#", "#OPTIONS#", "#WIDTH#", "#FLOAT#","#PLACEHOLDER#","#FIELDSETWIDTH#","#FIELDSETFLOAT#","#FLOATLEFTATTR#" },
				new String[] { styleId,
							   propertyPrefix == null ? property : propertyPrefix+property, 
							   !"".equals( propertyInterface.mobileLabel() ) ? propertyInterface.mobileLabel() : propertyInterface.label(), 
							   empty.toString(), 
							   opts.toString(),
							   propertyInterface.mobileWidth() > -1 ? "width:"+propertyInterface.mobileWidth()+"px;" 		  : "",
							   !"".equals( propertyInterface.mobileFloat() ) ? "float:"+propertyInterface.mobileFloat()+"; margin-right: 5px;" : "",
							   propertyInterface.placeHolder(),
							   propertyInterface.fieldSetWidth() > -1 ? "width:"+propertyInterface.fieldSetWidth()+"%;" : "",
							   !"".equals( propertyInterface.fieldSetFloat() ) ? "float:"+propertyInterface.fieldSetFloat()+"; margin-right: 5px;" : "",
							   !"".equals( propertyInterface.fieldSetFloat() ) ? "float-fieldtset=\"left\""  : ""} 
						) );

		return buff;
	}

	private StringBuffer empty( String text )
	{
		StringBuffer bf = new StringBuffer();

		// The blank choice posts an empty value; when AgemUtils.isEmpty reports the text empty,
		// the fixed "( BOŞ )" label is shown instead.
		bf.append( "<option class=\"novalue\" value=\"" ).append( "\"" ).append( ">" ).append( AgemUtils.isEmpty( text ) ? "( BOŞ )" : text ).append( "</option>" );
		
		return bf;
	}
	
	private StringBuffer options( InputTypePropertyInterface properties, String value, Collection<?> options )
	{
		StringBuffer bf = new StringBuffer();
		
		if( options != null )
		{
			for( Object option : options )
			{
				// Each element is cast to OptionForm, so a collection holding any other type fails
				// with ClassCastException while rendering.
				option( (OptionForm)option, value, bf );
			}
			
			return bf;
		}
		
		return bf;
	}

	private void option( OptionForm option, String value, StringBuffer bf )
	{
		String v = option.getValue();
		String l = option.getLabel();

		// Both sides of the selected test are escaped: a current value "A&B" becomes "A&amp;B" and
		// matches an option value "A&B" once that is escaped. A null option value renders empty
		// and is never selected.
		bf.append( "<option value=\"" ).append( v == null ? "" : StringEscapeUtils.escapeHtml( v ) ).append( "\"" ).append( value != null && value.equals( StringEscapeUtils.escapeHtml( v ) ) ? " selected" : "" ).append( ">" ).append( AgemUtils.isEmpty( l ) ? "( BOŞ )" : escapeLabel( l ) ).append( "</option>" );
	}


}
