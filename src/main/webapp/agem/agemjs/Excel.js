/*
 * The progress page of a list's Excel export through a file (ExcelXlsx): the same list URL is asked for the file's
 * state (operation=query) until the file is ready, then the download link is shown; the link downloads it.
 */
function excelAdres(file, operation) { return location.href + (location.search ? '&' : '?') + 'operation=' + operation + '&filename=' + file; }
/* asks the file's state ({'state': ..., 'max': ..., 'v': ...}) every half second while it is being prepared */
function yenile(file) {
	var x = new XMLHttpRequest();
	x.open('GET', excelAdres(file, 'query'));
	x.onload = function () {
		var r = JSON.parse(x.responseText.replace(/'/g, '"')), p = document.getElementById('prog');
		document.getElementById('state').textContent = r.state;
		p.max = r.max; p.value = r.v;
		if (r.state == 'Rapor hazırlandı.') document.getElementById('download_link').style.display = '';
		else if (/hazırlan/.test(r.state)) setTimeout(function () { yenile(file); }, 500);
	};
	x.send();
}
/* downloads the file */
function indir(file) { location.href = excelAdres(file, 'download'); }
