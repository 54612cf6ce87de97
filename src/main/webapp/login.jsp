<%@ include file="/WEB-INF/jsp/common.jspf" %>
<agem:form name="loginForm" clazz="tr.com.rentenix.startup.login.LoginForm" properties="kullaniciKodu,parola,guvenlikKodu" action="login.do" label="Giriş">
<img class="agem-captcha" src="captcha.do" alt="Güvenlik Kodu" onclick="this.src='captcha.do?'+new Date().getTime()">
</agem:form>
</body></html>
