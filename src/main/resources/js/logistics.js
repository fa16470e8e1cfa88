// The outlet page (TFrmLogistics.logistics): fills the two printer lists from the Cainiao print component
// on this machine, keeping the saved printer selected (else the machine's default printer).
window.addEventListener('load', function () {
    var socket = new WebSocket('ws://127.0.0.1:13528');
    socket.onopen = function () {
        socket.send(JSON.stringify({cmd: 'getPrinters', requestID: String(Date.now())}));
    };
    socket.onmessage = function (event) {
        var reply = JSON.parse(event.data);
        if (reply.cmd !== 'getPrinters' || reply.status !== 'success')
            return;
        ['PrintName_', 'InvoicePrintName_'].forEach(function (name) {
            var select = document.querySelector('select[name=' + name + ']');
            if (!select)
                return;
            var saved = select.value;
            reply.printers.forEach(function (printer) {
                var exists = Array.prototype.some.call(select.options, function (option) {
                    return option.value === printer.name;
                });
                if (!exists)
                    select.add(new Option(printer.name, printer.name));
            });
            select.value = saved || reply.defaultPrinter;
        });
        socket.close();
    };
});
