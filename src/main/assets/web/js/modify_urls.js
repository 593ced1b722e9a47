/*
 * Article pages (MagazineActivity, ReportDetailsActivity, ResearchDetailsActivity): the app swaps every
 * <img> src for a local placeholder and, once the page has loaded, calls modifyUrl('<JSON array of the real
 * urls, in the order of the img tags>') (WebJSInteration.addMultImageClickListner). This puts the real
 * urls back and hands image taps to the "control" interface (imageOpt(url, index, urls)).
 */
function modifyUrl(json) {
    var urls = typeof json === 'string' ? JSON.parse(json) : json;
    var imgs = document.getElementsByTagName('img');
    for (var i = 0; i < imgs.length && i < urls.length; i++) {
        imgs[i].src = urls[i];
        imgs[i].onclick = (function (index) {
            return function () {
                if (window.control) {
                    window.control.imageOpt(urls[index], index, urls);
                }
            };
        })(i);
    }
}
