/*
 * Streams XML text straight to a Writer through a fluent chain in which every call returns the
 * same XmlWriter. The public methods delegate to one inner object that stacks each open element's
 * name and whether its start tag was already closed with '>', while level counts open elements for
 * indentation. Calls must nest, each end closing the latest started element, and attributes must
 * precede that element's content and children.
 */
package tr.com.rentenix.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.Stack;

public class XmlWriter {
	private Writer writer;
	private String indent = "\t";
	private int level = 0;
	private String newLine = "\n";
	private XmlEnrty entry;

	public XmlWriter(Writer writer) {
		this.writer = writer;
		this.entry = new XmlEnrty();
	}
	/**
	 * Indents with the given number of spaces per level instead of a tab; zero gives no
	 * indentation.
	 */
	public XmlWriter(Writer writer, int indent) {
		this.writer = writer;
		this.entry = new XmlEnrty();
		this.indent = "";
		for (int i = 0; i < indent; i++) {
			this.indent += " ";
		}
	}

	private void newLine() {
		write(newLine);
	}
	private void indent() {
		for (int i = 0; i < this.level; i++) {
			write(indent);
		}
	}
	private void write(String str) {
		try {
			writer.write(str);
		}
		catch (IOException e) {
			throw new XmlException(e);
		}
	}
	private String escape(String str) {
		if (str == null) {
			return str;
		}
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	private XmlWriter getThis() {
		return this;
	}

	public XmlWriter start(String name) {
		return this.entry.start(name);
	}
	public XmlWriter content(String content) {
		return this.entry.content(content);
	}
	public XmlWriter attribute(String name, Object value) {
		return this.entry.attribute(name, value);
	}
	public XmlWriter end() {
		return this.entry.end();
	}
	@Override
	public void finalize() {
		try {
			writer.flush();
		}
		catch (IOException e) {
			throw new XmlException(e);
		}
	}

//	inner classes
	private class XmlEnrty {
		private Stack<Boolean> hasContent = new Stack<Boolean>();
		private Stack<String> entryStack = new Stack<String>();

		public XmlWriter start(String name) {
			// A parent's start tag stays open for attributes until its first child arrives, so '>'
			// is written only once; index level - 1 is the parent's slot on top of the stack.
			if (level > 0) {
				if (!hasContent.peek()) {
					write(">");
				}
				hasContent.set((level - 1), true);
			}
			else {
				write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			}
			newLine();
			indent();
			level++;
			entryStack.push(name);
			hasContent.push(false);
			write("<" + name);
			return getThis();
		}
		public XmlWriter content(String content) {
			hasContent.set(hasContent.size() - 1, true);
			write(">");
			newLine();
			indent();
			write(escape(content));
			return getThis();
		}
		public XmlWriter attribute(String name, Object value) {
			write(" " + name + "=\"" + escape(value.toString()) + "\"");
			return getThis();
		}
		/**
		 * An element with no child or content closes as '/>', so start("a").end() gives <a/>;
		 * otherwise the closing tag goes on its own indented line.
		 */
		public XmlWriter end() {
			level--;

			if (hasContent.peek()) {
				newLine();
				indent();
			}
			else {
				entryStack.pop();
			}

			write(hasContent.pop() ? ("</" + entryStack.pop() + ">") : "/>");
			return getThis();
		}
	}
}
