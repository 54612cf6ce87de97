<%@ include file="/WEB-INF/jsp/common.jspf" %>
<%	// head office / branch wizard of a workplace (request parameter isyeriId, its head office in
	// the request attribute merkezId): attach branches (add; tip 1 = all found by the search
	// fields), detach them (delete; tip 1 = all), make a branch the head office (edit); JSON answers
	String isyeriId = request.getParameter("isyeriId");
	isyeriId = isyeriId == null ? "" : StringEscapeUtils.escapeHtml(isyeriId); %>
<p>İşyeri: <%= isyeriId %> Merkez: <%= request.getAttribute("merkezId") == null ? "-" : request.getAttribute("merkezId") %></p>
<form method="post" action="genel/sihirbaz/add.do?json=1"><input type="hidden" name="isyeriId" value="<%= isyeriId %>">
Şubeler (id,id) <input name="alt"> Tümü <input type="checkbox" name="tip" value="1"> Ünvan <input name="unvanParam"> SGK No <input name="sgkNoParam"> Örgütlü <input name="orgutluParam" size="2">
<button type="submit">Şube Ekle</button> <button type="submit" formaction="genel/sihirbaz/delete.do?json=1">Şube Çıkar</button></form>
<form method="post" action="genel/sihirbaz/edit.do?json=1"><input type="hidden" name="isyeriId" value="<%= isyeriId %>">
Yeni merkez <input name="altIsyeriId"> <button type="submit">Merkez Yap</button></form>
</body></html>
